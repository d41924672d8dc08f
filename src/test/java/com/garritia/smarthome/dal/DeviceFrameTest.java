/*
 * Checks device frames built by PacketCodec.encode from a payload and a type byte. ControlDevice
 * reads its flag from a 0x11 frame, and AlarmDevice tracks its active alarms from 0x31 frames.
 * PacketCodec.decode returns null for a frame with a changed last byte, a truncated frame, or a
 * three-byte fragment. A refused frame leaves the device's earlier state untouched.
 */
package com.garritia.smarthome.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garritia.smarthome.dal.alarm.AlarmDevice;
import com.garritia.smarthome.dal.control.ControlDevice;
import com.garritia.smarthome.util.PacketCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceFrameTest {

    @Test
    public void controlDeviceReadsItsFlagsFromAFrame() {
        ControlDevice device = new ControlDevice();
        // A second payload byte of 1 makes check true, and 0 in the same place makes it false.
        assertTrue(device.parseDeviceInfo(PacketCodec.encode(new byte[]{1, 1, 0, 0}, (byte) 0x11)));
        assertTrue(device.check());
        assertTrue(device.parseDeviceInfo(PacketCodec.encode(new byte[]{1, 0, 0, 0}, (byte) 0x11)));
        assertFalse(device.check());
    }

    @Test
    public void alarmDeviceListsActiveAlarmsUntilCleared() {
        // DeviceFactory with type 4 and 1 must yield an AlarmDevice, or the cast fails.
        AlarmDevice device = (AlarmDevice) DeviceFactory.createDevice(4, 1);
        // two entries, smoke (0x10) active and over-voltage (0x01) inactive, padded to 8 bytes
        device.onMessage(true, PacketCodec.encode(new byte[]{2, 0x10, (byte) 0x80, 0x01, 0x00, 0, 0, 0}, (byte) 0x31), 49);
        // Only the active entry is listed, so the inactive over-voltage entry adds nothing.
        assertEquals(1, device.getAlarms().size());
        assertTrue(device.getAlarms().get(0).startsWith("烟雾浓度超标 "));
        assertFalse(device.isCleared());
        // A frame with no entries clears the alarms.
        device.onMessage(true, PacketCodec.encode(new byte[]{0, 0, 0, 0}, (byte) 0x31), 49);
        assertTrue(device.isCleared());
    }

    @Test
    public void damagedFramesAreRejected() {
        byte[] frame = PacketCodec.encode(new byte[]{1, 1, 0, 0}, (byte) 0x11);
        assertEquals(4, PacketCodec.decode(frame).length);
        byte[] badSum = frame.clone();
        // Changing only the last byte is enough for decode to refuse the frame.
        badSum[badSum.length - 1]++;
        assertNull(PacketCodec.decode(badSum));
        // A frame one byte short is refused too.
        assertNull(PacketCodec.decode(Arrays.copyOf(frame, frame.length - 1)));
        assertNull(PacketCodec.decode(new byte[]{0x11, 0, 0}));

        ControlDevice device = new ControlDevice();
        device.parseDeviceInfo(frame);
        // The damaged frame is refused, and the flag set by the good frame above stays set.
        assertFalse(device.parseDeviceInfo(badSum));
        assertTrue(device.check());
    }
}
