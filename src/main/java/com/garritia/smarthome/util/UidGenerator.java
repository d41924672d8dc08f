package com.garritia.smarthome.util;

import android.content.Context;

import java.security.SecureRandom;

/**
 * The id of this installation: a random positive 63-bit number in hex, made once and kept, so it
 * always parses with Long.parseLong(uid, 16).
 */
public class UidGenerator {

    public static String generate(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String uid = store.getString("uid");
        if (uid.equals("")) {
            uid = Long.toHexString(new SecureRandom().nextLong() >>> 1);
            store.save(uid, "uid", Context.MODE_PRIVATE);
        }
        return uid;
    }
}
