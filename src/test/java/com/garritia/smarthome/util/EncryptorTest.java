/*
 * Checks that Encryptor produces MD5 both as lowercase hex and as raw bytes.
 */
package com.garritia.smarthome.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptorTest {

    @Test
    public void md5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encryptor.encrypt("abc"));
        // the security login sends the hash of the hash
        assertEquals("ec0405c5aef93e771cd80e0db180b88b", Encryptor.encrypt(Encryptor.encrypt("abc")));
        // digest gives the 16 raw bytes; its first four, 90 01 50 98, match the start of the hex
        // string above.
        byte[] digest = Encryptor.digest(Encryptor.getBytes("abc"));
        assertEquals(16, digest.length);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x01, 0x50, (byte) 0x98}, java.util.Arrays.copyOf(digest, 4));
    }
}
