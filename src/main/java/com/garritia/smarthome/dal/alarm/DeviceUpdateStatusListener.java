package com.garritia.smarthome.dal.alarm;

/**
 * Follows a device firmware upgrade; calls may come from a worker thread.
 */
public interface DeviceUpdateStatusListener {
    /**
     * @param pakIndex how far the device is, in percent
     */
    void onProgress(UpgradeState state, int pakIndex);

    void onStatusChanged(UpgradeState state);
}
