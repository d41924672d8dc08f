package com.garritia.smarthome.comm;

import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.DeviceHelper;
import com.smarthome.head.SmartHomeData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The devices' LAN link: one UDP socket that finds the devices and carries their packets. The
 * devices listen on port garritia.lan.port (default 10006); discovery goes to garritia.lan.host
 * (default 255.255.255.255), and everything else to the address a device answered from.
 * <p>
 * Every datagram is one frame, little-endian:
 * <pre>
 *  0  u8   kind: 1 discover (app to all devices), 2 announce (a device's answer to it),
 *          3 request, 4 reply (to a request of the other side), 5 Wi-Fi config (quick connect:
 *          app to all devices, for the one of the MAC)
 *  1  u8   bit 0: the sender asks for an acknowledgement
 *  2  u64  the device's MAC in its low 6 bytes (0 in discover)
 * 10  u16  message id (a reply has its request's)
 * 12  i32  packet number: the sender's for this message id; a reply has its request's
 * 16  2    session the device gave in its login reply (0 before it and in the app's replies)
 * 18  u16  body length
 * 20       body
 * </pre>
 * Bodies: announce = the 14-byte device header (SmartDevice.parseHeaderPacket), device type u8,
 * subtype u8; reply to login (message 3) = session (2) and 16 bytes; other replies of a device =
 * status i32 (0 = done, else an error code) and data; the app's reply to a device's request =
 * 4 zero bytes. In the device header, byte 0 bit 3 (ready) tells that the device is on its home
 * network (not while it serves its own access point for AP mode), byte 1 bit 4 that new firmware
 * is ready for it.
 * <p>
 * Messages of a socket's details: 64 upgrade (app, no body): the device fetches its new firmware
 * itself and tells how far it is with 65 (device): state u8 (0 upgrading, 1 done, 2 refused while
 * another upgrade runs, 3 the firmware failed its check), percent u8; 67 Wi-Fi restart (app, no
 * body): the device restarts its Wi-Fi, joining the network it was given, and wants a new login.
 * <p>
 * Putting a new device on Wi-Fi: the Wi-Fi config body is the owner's user id u64 (0 when logged
 * out), then SSID and password, each a length u8 and UTF-8 bytes. A device waiting for its
 * settings takes them from a kind 5 frame of its MAC (quick connect) or, serving its own access
 * point, from message 66 (app, AP mode; the reply tells it took them); it registers with the
 * account server under the owner and joins the network at once (quick connect) or at the Wi-Fi
 * restart (AP mode), announcing itself ready from then on.
 */
public class LanTransport extends Thread {
    public static final byte DISCOVER = 1;
    public static final byte ANNOUNCE = 2;
    public static final byte REQUEST = 3;
    public static final byte REPLY = 4;
    public static final byte CONFIG = 5;
    public static final int HEADER = 20;
    private static LanTransport instance;
    private final DatagramSocket socket;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private LanTransport() throws SocketException {
        super("LAN");
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        setDaemon(true);
    }

    public static synchronized LanTransport getInstance() {
        if (instance == null) {
            try {
                instance = new LanTransport();
            } catch (SocketException e) {
                throw new IllegalStateException(e);
            }
            instance.start();
        }
        return instance;
    }

    /**
     * Asks the devices on the LAN to announce themselves.
     */
    public void discover() {
        byte[] frame = new byte[HEADER];
        frame[0] = DISCOVER;
        broadcast(frame);
    }

    /**
     * Sends the frame to all devices, as discovery goes.
     */
    public void broadcast(byte[] frame) {
        send(System.getProperty("garritia.lan.host", "255.255.255.255"), frame);
    }

    /**
     * Sends the frame on the transport's own sending thread, never the caller's (often the main
     * thread).
     *
     * @return whether the frame is on its way; false when the device has no address yet
     */
    public boolean send(final String host, final byte[] frame) {
        if (host == null) {
            return false;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(host),
                            Integer.getInteger("garritia.lan.port", 10006)));
                } catch (IOException e) {
                    // a lost datagram: the heartbeat notices a device that stays unreachable
                }
            }
        });
        return true;
    }

    /**
     * @return the frame's fields as the devices get them; isRead is false when the body is cut
     * short
     */
    public static SmartHomeData parse(byte[] frame, int length) {
        ByteBuffer b = ByteBuffer.wrap(frame, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        SmartHomeData data = new SmartHomeData();
        data.msgID = b.getShort(10);
        data.dataSequ = b.getInt(12);
        int bodyLength = b.getShort(18) & 0xFFFF;
        data.isRead = bodyLength == length - HEADER;
        data.data = Arrays.copyOfRange(frame, HEADER, HEADER + Math.min(bodyLength, length - HEADER));
        return data;
    }

    /**
     * Hands each frame from a device to the device manager.
     */
    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() >= HEADER) {
                ByteBuffer b = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
                SmartDeviceManage.defaultManager().receive(buffer[0], DeviceHelper.toMacString(b.getLong(2)),
                        packet.getAddress().getHostAddress(), parse(buffer, packet.getLength()));
            }
        }
    }
}
