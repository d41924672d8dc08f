package com.garritia.smarthome.dal;

/**
 * Connection state of a device. A device starts in INIT_DEVICE, logs in (LOGIN_DEVICE), works
 * while connected (CONNECT_DEVICE) and ends in DISCONNECT_DEVICE.
 */
public enum DeviceConnectState {
    INIT_DEVICE,
    LOGIN_DEVICE,
    CONNECT_DEVICE,
    DISCONNECT_DEVICE;

    /**
     * INIT_DEVICE does nothing: it is entered from the SmartDevice constructor.
     */
    public void onEnter(SmartDevice device) {
        if (this != INIT_DEVICE) {
            throw new UnsupportedOperationException("TODO issue 8");
        }
    }

    public void onExit(SmartDevice device) {
        if (this != INIT_DEVICE) {
            throw new UnsupportedOperationException("TODO issue 8");
        }
    }

    /**
     * @param control whether the packet is a control request, not login, heartbeat or reply
     * @return whether the packet went out
     */
    public boolean send(PacketRequest request, boolean control) {
        throw new UnsupportedOperationException("TODO issue 8");
    }
}
