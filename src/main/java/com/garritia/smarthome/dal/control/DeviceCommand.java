package com.garritia.smarthome.dal.control;

/**
 * Switches one outlet of a socket on or off.
 */
public class DeviceCommand {
    public final int channel;
    public final boolean on;

    public DeviceCommand(int channel, boolean on) {
        this.channel = channel;
        this.on = on;
    }
}
