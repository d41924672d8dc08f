/*
 * Collects alarm lists from devices into maps keyed by device MAC. One method scans the devices
 * that SmartDeviceManage returns for state 16. The other wraps a single received device. Devices
 * that are not AlarmDevice are skipped, so either map can be empty.
 */
package com.garritia.smarthome.bll.manage;

import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.AlarmDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理设备防盗详细数据
 */

public class DeviceAlarmManage {
    private static DeviceAlarmManage deviceAlarmManage;

    public static DeviceAlarmManage defaultManager() {
        if (deviceAlarmManage == null)
            deviceAlarmManage = new DeviceAlarmManage();
        return deviceAlarmManage;
    }


    /**
     * Each AlarmDevice in the list adds one entry, MAC to its alarm list. A repeated MAC keeps the
     * later device's list.
     */
    public Map<String, List<String>> findDeviceAlarm() {
        Map<String, List<String>> map = new HashMap<>();
        SmartDeviceManage smartDeviceManage = SmartDeviceManage.defaultManager();
        List<SmartDevice> list = smartDeviceManage.findDeviceStateList(16);
        List<String> alarmsList;
        for (SmartDevice smartDevice : list) {
            if (smartDevice instanceof AlarmDevice) {
                alarmsList = ((AlarmDevice) smartDevice).getAlarms();
                map.put(smartDevice.getDeviceMac(), alarmsList);
            }
        }
        return map;
    }

    /**
     * 接收设备报警
     */
    public Map<String, List<String>> receiveDeviceAlarm(SmartDevice smartDevice) {
        Map<String, List<String>> map = new HashMap<>();
        List<String> alarmsList;
        // A null or non-alarm device yields an empty map rather than null.
        if (smartDevice != null && smartDevice instanceof AlarmDevice) {
            alarmsList = ((AlarmDevice) smartDevice).getAlarms();
            map.put(smartDevice.getDeviceMac(), alarmsList);
        }
        return map;
    }
}
