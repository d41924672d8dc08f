/*
 * Builds the SmartDevice subclass that matches a numeric device type and subtype, or returns null
 * when none fits. Its type numbers line up with the cases in DeviceConstants.getDeviceTypeName,
 * but it covers fewer subtypes. So a pair such as type 4 with subtype 4 has a name yet gets no
 * device.
 */
package com.garritia.smarthome.dal;

import com.garritia.smarthome.dal.control.CoAlarmDevice;
import com.garritia.smarthome.dal.control.ControlDevice;
import com.garritia.smarthome.dal.control.GasAlarmDevice;
import com.garritia.smarthome.dal.control.SmokeAlarmDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.dal.control.WaterAlarmDevice;

/**
 * 设备工厂类
 */
public class DeviceFactory {

    /**
     * create a new instance of device
     *
     * @param deviceType    device type
     * @param deviceSubType device sub type
     * @return (SmartDevice) <br>
     * the device instance
     */
    public static SmartDevice createDevice(int deviceType, int deviceSubType) {
        // Stays null for type 4 with a subtype other than 1 to 3, for type 5 with a subtype other
        // than 1, and for any type outside 1 to 5, so callers must check the result.
        SmartDevice device = null;
        switch (deviceType) {
            case 1:
            case 2:
                device = new SocketDevice();
                break;
            case 3:
                device = new ControlDevice();
                break;
            case 4:
                if (deviceSubType == 3) {
                    device = new CoAlarmDevice();
                } else if (deviceSubType == 2) {
                    device = new GasAlarmDevice();//可燃气体
                } else if (deviceSubType == 1) {
                    device = new SmokeAlarmDevice();//烟雾
                }
                break;
            case 5:
                if (deviceSubType == 1) {
                    device = new WaterAlarmDevice();
                }
                break;
            default:
                break;
        }
        return device;
    }
}
