/*
 * Persists one home-page shortcut through LitePal's DataSupport: its name, the device's type and
 * MAC, the owning user's ID and a shortcut type. Callers fill a row with the setters before saving
 * it, and read it back with the getters.
 */
package com.garritia.smarthome.dal.user;

import org.litepal.crud.DataSupport;

/**
 * A shortcut on the home page of user userID, e.g. a device's switch.
 */
public class DesktopShortcutInfo extends DataSupport {
    private int id;
    private String name;
    private int deviceType;
    private String deviceMac;
    private String userID;
    private int desktopShortcutType;

    /**
     * This field has no setter, because LitePal assigns the primary key when the row is saved or
     * loaded.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getDesktopShortcutType() {
        return desktopShortcutType;
    }

    public void setDesktopShortcutType(int desktopShortcutType) {
        this.desktopShortcutType = desktopShortcutType;
    }
}
