package com.garritia.smarthome.util;

import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.dal.SmartDevice;

/**
 * The current login, as UserManage holds it.
 */
public class LoginSession {

    /**
     * @return the logged-in user's id, "" when logged out
     */
    public static String getUserId() {
        return UserManage.getShare().getUser().getUserId();
    }

    /**
     * @return the login cookie, "" when logged out
     */
    public static String getSessionId() {
        return UserManage.getShare().getUser().getUserCookie();
    }

    /**
     * @return the device's name, or its formatted MAC when it has none
     */
    public static String getDisplayName(String mac) {
        SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
        String name = device == null ? "" : device.getDeviceName();
        return name.equals("") ? formatMac(mac) : name;
    }

    /**
     * @return "AABBCCDDEEFF" as "AA:BB:CC:DD:EE:FF"
     */
    public static String formatMac(String mac) {
        return mac.replaceAll("(..)(?!$)", "$1:");
    }
}
