package com.garritia.smarthome.dal;

/**
 * What a screen can ask a device to do with its connection.
 */
public enum DeviceAction {
    DISCONNECT_DEVICE,
    RESTART_WIFI
}
