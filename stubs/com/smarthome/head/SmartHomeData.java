// Stand-in for the device vendor's packet-header library (com.smarthome.head, not served by any
// registry): one packet received from a device, as the LAN transport (comm.LanTransport, which
// documents the frame) hands it to SmartDevice.
package com.smarthome.head;

public class SmartHomeData {
    /** The message id. */
    public short msgID;
    /** The device's sequence number of this packet. */
    public int dataSequ;
    /** Whether the packet arrived whole. */
    public boolean isRead;
    /** The body. */
    public byte[] data;
}
