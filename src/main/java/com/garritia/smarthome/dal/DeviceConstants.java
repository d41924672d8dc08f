/*
 * Holds shared flags and result codes, and maps a device type and subtype to a display name.
 * success and failure are the boolean results that the device classes return. resultOk,
 * serverError and unknownError are the integer results of SmartDevice.handleConnectionReply.
 */
package com.garritia.smarthome.dal;

/**
 * 设备常量类
 */
public class DeviceConstants {
    public static boolean debugEnabled = false;
    /**
     * 真假
     */
    public static boolean success = true;
    public static boolean failure = false;

    public static int resultOk = 0;
    /**
     * 真实错误代码
     */
    public static int serverError = -1;

    /**
     * 错误代码
     */
    public static int unknownError = -2;

    /**
     * Types 1, 3, 4 and 5 refine the name by subtype, with a last branch for unmatched subtypes.
     * Type 2 ignores the subtype, and any other type keeps the initial default name; for example
     * type 4 with subtype 9 takes the final else of case 4.
     */
    public static String getDeviceTypeName(int deviceType, int deviceSubType) {
        String str = "家居安防设备";
        switch (deviceType) {
            case 0x01:
                if (deviceSubType == 0x01) {
                    str = "WiFi插座";
                } else if (deviceSubType == 0x02) {
                    str = "差旅排插";
                } else {
                    str = "便携插座";
                }
                break;

            case 0x02:
                str = "智能排插";
                break;

            case 0x03:
                if (deviceSubType == 0x01) {
                    str = "安全插座";
                } else {
                    str = "墙插";
                }
                break;

            case 0x04:
                if (deviceSubType == 0x01) {
                    str = "烟雾报警器";
                } else if (deviceSubType == 0x02) {// 燃气
                    str = "燃气报警器";
                } else if (deviceSubType == 0x03) {// co
                    str = "CO报警器";
                } else {
                    str = "气体传感器";
                }
                break;

            case 0x05:// 水浸
                if (deviceSubType == 0x01) {
                    str = "水浸报警器";
                } else {
                    str = "水传感器";
                }
                break;
        }
        return str;
    }
}
