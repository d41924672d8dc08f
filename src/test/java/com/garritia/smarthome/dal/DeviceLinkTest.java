/*
 * Checks a SocketDevice's LAN link in three parts: its 14-byte little-endian header, going offline
 * when heartbeats go unanswered, and numbered UDP frames sent to a loopback socket. The link reads
 * its heartbeat period and port from system properties, so each test sets them before
 * addNetworkFlag(2) starts the link. The heartbeat is stopped after every test so it cannot keep
 * running into later ones. wentOffline receives the DEVICE_NOT_LINE_CAllBACk event and records the
 * device it names, and the offline test polls for that.
 */
package com.garritia.smarthome.dal;

import com.garritia.smarthome.AppTestCase;
import com.garritia.smarthome.comm.LanTransport;
import com.garritia.smarthome.dal.control.DeviceCommand;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.PacketCodec;
import com.smarthome.head.SmartHomeData;

import org.junit.After;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules of a device's link: its header, heartbeat and frames.
 */
public class DeviceLinkTest extends AppTestCase {
    /**
     * A fresh SocketDevice for each test, since JUnit builds a new instance per test.
     */
    private SocketDevice device = new SocketDevice();
    /**
     * Stays null until wentOffline records the device named by the offline event.
     */
    private SmartDevice offline;

    @After
    public void stopHeartbeat() {
        device.stopHeartbeat();
    }

    @Test
    public void headerNeedsItsFourteenBytes() {
        // The header is built as a byte 0x08, a byte 0, a short 1, a short 3 that comes back as
        // the app version, and the 8-byte mac 0x0A00000000C1, all little-endian, so 1+1+2+2+8 = 14
        // bytes.
        byte[] header = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x08).put((byte) 0)
                .putShort((short) 1).putShort((short) 3).putLong(0x0A00000000C1L).array();
        // Thirteen bytes are one short of the header and are refused.
        assertFalse(device.parseHeaderPacket(Arrays.copyOf(header, 13)));
        assertTrue(device.parseHeaderPacket(header));
        // The mac comes back as twelve upper-case hex digits.
        assertEquals("0A00000000C1", device.getDeviceMac());
        assertEquals(3, device.getAppVersionNumber());
        assertTrue(device.isReady());
    }

    @Test
    public void unansweredHeartbeatsTakeTheDeviceOfflineAndAnsweredOnesDoNot() throws Exception {
        // A 100 ms heartbeat lets the 600 ms loop span several periods.
        System.setProperty("garritia.lan.heartbeat", "100");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "wentOffline");
        device.setDeviceMac("0A00000000C2");
        device.addNetworkFlag(2);
        assertSame(DeviceConnectState.CONNECT_DEVICE, device.getSmartDeviceState());
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            // A session packet every 10 ms answers each heartbeat, so the device stays connected
            // through the loop.
            device.parseSessionPacket(new byte[5]);
            Thread.sleep(10);
        }
        assertSame(DeviceConnectState.CONNECT_DEVICE, device.getSmartDeviceState());

        // Once the loop stops answering, the missed heartbeats must post the offline event for
        // this same device.
        waitFor("the device offline", new Callable<Boolean>() {
            public Boolean call() {
                return offline == device;
            }
        });
        assertSame(DeviceConnectState.DISCONNECT_DEVICE, device.getSmartDeviceState());
        // Going offline also sets the device status, checked here by its value.
        assertEquals(4, device.getDeviceStatus());
    }

    /**
     * Registered by name for DEVICE_NOT_LINE_CAllBACk, and the event's data is the device that
     * went offline.
     */
    private void wentOffline(EventMessage message) {
        offline = (SmartDevice) message.data;
    }

    @Test
    public void framesCarryNumbersAndSessionAndAnOfflineDeviceOnlyGetsReplies() throws Exception {
        // A loopback socket on a free port receives what the device sends. The 5 s timeout turns a
        // missing frame into a failure instead of a hang.
        DatagramSocket lan = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        lan.setSoTimeout(5000);
        System.setProperty("garritia.lan.port", String.valueOf(lan.getLocalPort()));
        // A 60 s heartbeat keeps heartbeat frames out of the packets read below.
        System.setProperty("garritia.lan.heartbeat", "60000");
        device.setDeviceMac("0A00000000C3");
        device.setDeviceIp("127.0.0.1");
        // Before session data is set and the link is started, a send is refused.
        assertFalse(device.sendPacket((short) 114, null));
        device.setSessionData(new byte[]{0x34, 0x12});
        device.addNetworkFlag(2);
        // Starting the link sends a request with message id 114. Bytes 2 to 9 hold the mac and
        // bytes 16 and 17 the session, both little-endian, so the session bytes 0x34, 0x12 read
        // back as 0x1234.
        byte[] info = receive(lan);
        assertEquals(LanTransport.REQUEST, info[0]);
        assertEquals(0x0A00000000C3L, ByteBuffer.wrap(info, 2, 8).order(ByteOrder.LITTLE_ENDIAN).getLong());
        assertEquals(0x1234, ByteBuffer.wrap(info, 16, 2).order(ByteOrder.LITTLE_ENDIAN).getShort());
        assertEquals(114, LanTransport.parse(info, info.length).msgID);

        device.sendCommands(new DeviceCommand(0, true));
        device.sendCommands(new DeviceCommand(0, false));
        // The first command's frame is skipped, and the second one carries sequence number 1.
        receive(lan);
        byte[] second = receive(lan);
        SmartHomeData command = LanTransport.parse(second, second.length);
        assertEquals(0x11, command.msgID);
        assertEquals(1, command.dataSequ);
        assertTrue(command.isRead);
        assertArrayEquals(new byte[]{1, 0, 0}, PacketCodec.decode(command.data).data);
        // A frame one byte short parses with isRead false.
        assertFalse(LanTransport.parse(second, second.length - 1).isRead);

        // Clearing flag 2 takes the link down, after which an ordinary send is refused.
        device.clearNetworkFlag(2, true);
        assertFalse(device.sendPacket((short) 0x11, command.data));
        SmartHomeData alarm = new SmartHomeData();
        alarm.msgID = 49;
        alarm.dataSequ = 7;
        alarm.data = PacketCodec.encode(new byte[]{0, 0, 0, 0}, (byte) 0x31);
        // An incoming alarm from the device is still answered while the link is down.
        device.handleMessage(alarm);
        byte[] reply = receive(lan);
        assertEquals(LanTransport.REPLY, reply[0]);
        // The reply carries session 0, echoes message id 49 and sequence 7, and has four zero data
        // bytes.
        assertEquals(0, ByteBuffer.wrap(reply, 16, 2).getShort());
        SmartHomeData ack = LanTransport.parse(reply, reply.length);
        assertEquals(49, ack.msgID);
        assertEquals(7, ack.dataSequ);
        assertArrayEquals(new byte[4], ack.data);
        lan.close();
    }

    /**
     * Blocks until a datagram arrives or the 5 s timeout runs out, then copies only the received
     * length out of the 2048-byte buffer.
     */
    private static byte[] receive(DatagramSocket lan) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        lan.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }
}
