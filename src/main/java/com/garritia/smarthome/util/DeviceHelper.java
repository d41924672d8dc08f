package com.garritia.smarthome.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte and MAC helpers of the device protocol, which is little-endian.
 */
public class DeviceHelper {

    /**
     * @return the MAC held in the low 6 bytes, as 12 upper-case hex digits
     */
    public static String toMacString(long value) {
        return String.format("%012X", value & 0xFFFFFFFFFFFFL);
    }

    /**
     * @return the little-endian int in the first 4 bytes
     */
    public static int toInt(byte[] data) {
        return ByteBuffer.wrap(data, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static String toHex(byte[] data, boolean spaced) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (spaced && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The MAC in the form DevicePacketCodec stores it: the last 12 hex digits of the text, upper
     * case, separators dropped.
     */
    public static String convertMac(String mac) {
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        return hex.substring(Math.max(0, hex.length() - 12));
    }

    /**
     * A device's QR code holds its MAC.
     *
     * @return the MAC as convertMac gives it, or "" when the code holds no 12 hex digits
     */
    public static String decodeQrCode(String code) {
        String mac = convertMac(code);
        return mac.length() == 12 ? mac : "";
    }
}
