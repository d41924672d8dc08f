/*
 * Checks DeviceHelper's conversions: little-endian ints, MAC strings and QR code parsing.
 */
package com.garritia.smarthome.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceHelperTest {

    @Test
    public void littleEndianFields() {
        // a connection reply: status 2004, then the body
        assertEquals(2004, DeviceHelper.toInt(new byte[]{(byte) 0xD4, 0x07, 0, 0, 9, 9}));
        assertEquals(-1, DeviceHelper.toInt(new byte[]{-1, -1, -1, -1}));
        assertEquals("112233445566", DeviceHelper.toMacString(0xABCD112233445566L));
    }

    @Test
    public void qrCodeGivesMac() {
        assertEquals("AABBCCDDEEFF", DeviceHelper.decodeQrCode("aa:bb:cc:dd:ee:ff"));
        assertEquals("", DeviceHelper.decodeQrCode("not a device code"));
    }
}
