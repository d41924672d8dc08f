/*
 * Drives SmartDeviceManage directly, without screens. Account lists arrive through
 * updateWanDevices, LAN announcements through receive, and device frames through onMessage. Each
 * test then reads back the device map, a sorted list or the alarm list.
 */
package com.garritia.smarthome.bll;

import com.garritia.smarthome.AppTestCase;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.comm.LanTransport;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SmokeAlarmDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.PacketCodec;
import com.smarthome.head.SmartHomeData;

import org.junit.Test;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CyclicBarrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which devices the manager lists, in which order, and which count as alarming.
 */
public class SmartDeviceManageTest extends AppTestCase {
    @Test
    public void listShowsTheAccountsAndTheConnectedDevices() {
        SmartDeviceManage manager = SmartDeviceManage.defaultManager();
        System.setProperty("garritia.lan.heartbeat", "60000");
        manager.updateWanDevices(list("{mac:'0a00000000d1', name:'b', devType:2, devVersion:1},"
                + "{mac:'0A00000000D2', name:'a', devType:4, devVersion:1}"));
        // Lookups use the upper-case MAC, so the account's 0a00000000d1 is found under
        // 0A00000000D1. devType 2 gives a SocketDevice and 4 a SmokeAlarmDevice.
        SmartDevice socket = manager.getDeviceHashMap().get("0A00000000D1");
        assertTrue(socket instanceof SocketDevice);
        assertTrue(manager.getDeviceHashMap().get("0A00000000D2") instanceof SmokeAlarmDevice);
        socket.addNetworkFlag(2);
        // The argument chooses the order: with 1 the alarm D2 comes before the socket, with 3 the
        // socket comes first.
        assertEquals(Arrays.asList("0A00000000D2", "0A00000000D1"), macs(manager.findDeviceListSort(1)));
        assertEquals(Arrays.asList("0A00000000D1", "0A00000000D2"), macs(manager.findDeviceListSort(3)));

        // Dropping D1 from the account list keeps it listed while it still carries network flag 2.
        // Only after that flag is cleared does the list shrink to D2.
        manager.updateWanDevices(list("{mac:'0A00000000D2', name:'a', devType:4, devVersion:1}"));
        assertFalse(socket.hasOperatingState(4));
        assertEquals(2, manager.findDeviceListSort(1).size());
        socket.clearNetworkFlag(2, true);
        assertEquals(Arrays.asList("0A00000000D2"), macs(manager.findDeviceListSort(1)));
    }

    @Test
    public void alarmStateFollowsTheLastAlarmFrame() {
        SmartDeviceManage manager = SmartDeviceManage.defaultManager();
        manager.updateWanDevices(list("{mac:'0A00000000D3', name:'s', devType:4, devVersion:1}"));
        SmartDevice smoke = manager.getDeviceHashMap().get("0A00000000D3");
        // The frame is eight bytes: state 0x31, length 04 00, the body, and the checksum (49 + 4 +
        // 1 + 16 - 128) as a byte, 0xC6. The last argument 49 equals that state byte.
        smoke.onMessage(true, PacketCodec.encode(new byte[]{1, 0x10, (byte) 0x80, 0}, (byte) 0x31), 49);
        assertEquals(1, manager.findDeviceStateList(16).size());
        // An all-zero body of the same frame type empties the alarm list, so the state follows the
        // latest frame rather than latching.
        smoke.onMessage(true, PacketCodec.encode(new byte[]{0, 0, 0, 0}, (byte) 0x31), 49);
        assertEquals(0, manager.findDeviceStateList(16).size());
    }

    @Test
    public void aMacFoundOnTheLanWhileTheAccountsListArrivesHasOneDevice() throws Exception {
        final SmartDeviceManage manager = SmartDeviceManage.defaultManager();
        // Bound only so that lan.port names a live local port. The test never reads from it.
        DatagramSocket lan = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        System.setProperty("garritia.lan.host", "127.0.0.1");
        System.setProperty("garritia.lan.port", String.valueOf(lan.getLocalPort()));
        System.setProperty("garritia.lan.heartbeat", "60000");
        final SmartHomeData announce = new SmartHomeData();
        // Sixteen little-endian bytes: 1 + 1 + 2 + 2, then the eight-byte MAC 0x0A00000000D4, then
        // 1 + 1. The MAC is the same one as in the account entry.
        announce.data = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x08).put((byte) 0)
                .putShort((short) 1).putShort((short) 3).putLong(0x0A00000000D4L).put((byte) 2).put((byte) 1).array();
        final RDeviceList account = list("{mac:'0A00000000D4', name:'strip', devType:2, devVersion:1}");
        for (int i = 0; i < 300; i++) {
            // A two-party barrier releases both threads together, so the announcement and the
            // account list race. Running 300 rounds gives many interleavings.
            final CyclicBarrier start = new CyclicBarrier(2);
            Thread lanThread = new Thread(new Runnable() {
                public void run() {
                    await(start);
                    manager.receive(LanTransport.ANNOUNCE, "0A00000000D4", "127.0.0.1", announce);
                }
            });
            lanThread.start();
            await(start);
            manager.updateWanDevices(account);
            lanThread.join();
            // Whichever side wins, exactly one device must result, with network flag 1 and the
            // account's name.
            assertEquals(1, manager.getDeviceHashMap().size());
            SmartDevice device = manager.getDeviceHashMap().get("0A00000000D4");
            assertTrue(device.hasNetworkFlag(1));
            assertEquals("strip", device.getDeviceName());
            manager.remove("0A00000000D4");
        }
        lan.close();
    }

    /**
     * Wraps the barrier's checked exceptions so the helper can be called from Runnable.run.
     */
    private static void await(CyclicBarrier barrier) {
        try {
            barrier.await();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static RDeviceList list(String devices) {
        return JsonParser.fromJson("{status:'0000', devices:[" + devices + "]}", RDeviceList.class);
    }

    private static List<String> macs(List<SmartDevice> devices) {
        List<String> macs = new ArrayList<>();
        for (SmartDevice device : devices) {
            macs.add(device.getDeviceMac());
        }
        return macs;
    }
}
