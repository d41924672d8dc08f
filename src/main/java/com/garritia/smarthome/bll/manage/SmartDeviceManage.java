package com.garritia.smarthome.bll.manage;

import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The known devices, keyed by MAC (upper case, as DevicePacketCodec stores it).
 */
public class SmartDeviceManage {
    private static SmartDeviceManage manager;
    private final Map<String, SmartDevice> devices = new ConcurrentHashMap<>();

    public static synchronized SmartDeviceManage defaultManager() {
        if (manager == null) {
            manager = new SmartDeviceManage();
        }
        return manager;
    }

    public Map<String, SmartDevice> getDeviceHashMap() {
        return devices;
    }

    public void remove(String mac) {
        devices.remove(mac);
    }

    public List<SmartDevice> findDeviceListSort(int sort) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public List<SmartDevice> findDeviceStateList(int state) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public void deleteSmartDeviceInfo(SocketDevice device) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public void exitSaveSmartDevice() {
        throw new UnsupportedOperationException("TODO issue 8");
    }
}
