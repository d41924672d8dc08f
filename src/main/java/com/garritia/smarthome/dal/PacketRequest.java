package com.garritia.smarthome.dal;

import com.garritia.smarthome.comm.LanTransport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One packet for a device, framed with its session and packet numbers as LanTransport describes.
 */
public class PacketRequest {
    private final SmartDevice device;
    private byte[] frame;

    public PacketRequest(SmartDevice device) {
        this.device = device;
    }

    /**
     * @param ack    whether the device must acknowledge
     * @param noHead whether the packet goes without the session header: a reply to the device's
     *               own request, numbered as that request
     */
    public void build(byte[] data, boolean ack, boolean noHead, short msgId) {
        byte[] body = data == null ? new byte[0] : data;
        ByteBuffer b = ByteBuffer.allocate(LanTransport.HEADER + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put(noHead ? LanTransport.REPLY : LanTransport.REQUEST);
        b.put((byte) (ack ? 1 : 0));
        b.putLong(Long.parseLong(device.getDeviceMac(), 16));
        b.putShort(msgId);
        b.putInt(noHead ? device.getReceivePacketNumber(msgId) : device.getPacketNumber(msgId));
        b.put(noHead || device.getSessionData() == null ? new byte[2] : device.getSessionData());
        b.putShort((short) body.length);
        b.put(body);
        frame = b.array();
    }

    /**
     * @return whether the frame went out to the device's address
     */
    boolean send() {
        return LanTransport.getInstance().send(device.getDeviceIp(), frame);
    }
}
