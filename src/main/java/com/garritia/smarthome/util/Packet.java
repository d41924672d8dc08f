package com.garritia.smarthome.util;

/**
 * A decoded device frame: its state byte and body.
 */
public class Packet {
    public final byte state;
    public final byte[] data;
    /** Length of data. */
    public final int length;

    public Packet(byte state, byte[] data) {
        this.state = state;
        this.data = data;
        this.length = data.length;
    }
}
