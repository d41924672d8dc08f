package com.garritia.smarthome.dal;

import com.garritia.smarthome.util.EventBus;

/**
 * Connection state of a device. A device starts in INIT_DEVICE, logs in (LOGIN_DEVICE), works
 * while connected (CONNECT_DEVICE) and ends in DISCONNECT_DEVICE.
 */
public enum DeviceConnectState {
    INIT_DEVICE,
    LOGIN_DEVICE {
        @Override
        public void onEnter(SmartDevice device) {
            super.onEnter(device);
            device.sendLoginPacket();
        }
    },
    CONNECT_DEVICE {
        @Override
        public void onEnter(SmartDevice device) {
            super.onEnter(device);
            device.startHeartbeat();
            device.sendType114Request();
            EventBus.getInstance().post("DEVICE_LIST_CHANGE", null, device);
        }

        @Override
        public void onExit(SmartDevice device) {
            device.stopHeartbeat();
        }
    },
    DISCONNECT_DEVICE {
        @Override
        public void onEnter(SmartDevice device) {
            super.onEnter(device);
            EventBus.getInstance().post("DEVICE_NOT_LINE_CAllBACk", null, device);
        }
    };

    /**
     * The device status follows the state as DeviceStyleHelper draws it: 1 init, 2 login,
     * 3 connected, 4 offline. INIT_DEVICE is entered from the SmartDevice constructor.
     */
    public void onEnter(SmartDevice device) {
        device.setDeviceStatus(ordinal() + 1);
    }

    public void onExit(SmartDevice device) {
    }

    /**
     * Nothing goes out before the device is found, and no control request once it is offline.
     *
     * @param control whether the packet is a request of the app (login, info, command), not a
     *                heartbeat or a reply
     * @return whether the packet went out
     */
    public boolean send(PacketRequest request, boolean control) {
        if (this == INIT_DEVICE || control && this == DISCONNECT_DEVICE) {
            return false;
        }
        return request.send();
    }
}
