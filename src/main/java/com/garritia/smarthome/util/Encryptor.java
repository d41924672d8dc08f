package com.garritia.smarthome.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of passwords, signs and the device login check.
 */
public class Encryptor {

    /**
     * @return the lower-case hex MD5 of the UTF-8 text
     */
    public static String encrypt(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(getBytes(text))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] getBytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * @return the 16-byte MD5 digest
     */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
