package com.garritia.smarthome.dal.device;

/**
 * A device that takes the home Wi-Fi settings while the phone is on its access point.
 */
public interface ApSettingCallback {
    void sendWifiConfig(String ssid, String password);
}
