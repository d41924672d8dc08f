package com.garritia.smarthome.dal;

/**
 * One packet for a device, framed with its session and packet numbers.
 */
public class PacketRequest {
    private final SmartDevice device;

    public PacketRequest(SmartDevice device) {
        this.device = device;
    }

    /**
     * @param ack    whether the device must acknowledge
     * @param noHead whether the packet goes without the session header
     */
    public void build(byte[] data, boolean ack, boolean noHead, short msgId) {
        throw new UnsupportedOperationException("TODO issue 8");
    }
}
