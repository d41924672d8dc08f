package com.garritia.smarthome.dal.alarm;

import com.garritia.smarthome.dal.SmartDevice;

/**
 * Sends new firmware to one device over its connection.
 */
public class UpgradeManager {
    private final SmartDevice device;

    public UpgradeManager(SmartDevice device) {
        this.device = device;
    }

    public void startUpgrade(DeviceUpdateStatusListener listener) {
        throw new UnsupportedOperationException("TODO issue 9");
    }

    public void stop() {
        throw new UnsupportedOperationException("TODO issue 9");
    }
}
