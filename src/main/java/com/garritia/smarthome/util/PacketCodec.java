package com.garritia.smarthome.util;

/**
 * The frame of a device body: state (1 byte), body length (2 bytes, little-endian), body, and a
 * checksum byte, the sum of all bytes before it.
 */
public class PacketCodec {
    private static final int HEADER = 3;

    public static byte[] encode(byte[] body, byte state) {
        byte[] frame = new byte[HEADER + body.length + 1];
        frame[0] = state;
        frame[1] = (byte) body.length;
        frame[2] = (byte) (body.length >> 8);
        System.arraycopy(body, 0, frame, HEADER, body.length);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /**
     * @return the frame's state and body, or null when the frame is short, its length does not
     * match or its checksum is wrong
     */
    public static Packet decode(byte[] frame) {
        if (frame == null || frame.length < HEADER + 1) {
            return null;
        }
        int length = (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8;
        if (length != frame.length - HEADER - 1 || frame[frame.length - 1] != checksum(frame, frame.length - 1)) {
            return null;
        }
        byte[] body = new byte[length];
        System.arraycopy(frame, HEADER, body, 0, length);
        return new Packet(frame[0], body);
    }

    private static byte checksum(byte[] data, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += data[i];
        }
        return (byte) sum;
    }
}
