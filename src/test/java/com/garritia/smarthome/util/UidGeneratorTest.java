/*
 * Robolectric tests against the app context: UidGenerator must give the same hex-parseable id on
 * repeated calls, and PreferenceStore must return a saved string and an empty string once the key
 * is removed.
 */
package com.garritia.smarthome.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UidGeneratorTest {

    @Test
    public void stableAndParsedAsHexLong() {
        Context context = RuntimeEnvironment.getApplication();
        String uid = UidGenerator.generate(context);
        // This throws NumberFormatException, and so fails the test, unless the id is hexadecimal
        // that fits in a long.
        Long.parseLong(uid, 16);
        assertEquals(uid, UidGenerator.generate(context));
    }

    @Test
    public void preferenceStoreKeepsValueUnderKey() {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.save("42", "user_id", 0);
        assertEquals("42", store.getString("user_id"));
        store.remove("user_id");
        assertEquals("", store.getString("user_id"));
    }
}
