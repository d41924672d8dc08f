package com.garritia.smarthome.tongfangUI.activity;

/**
 * Joins the device's hotspot (apSsidMac) and hands it the entered Wi-Fi; the results come back
 * through the activity's DeviceNetModeResult.
 */
class DeviceConnectRunnable implements Runnable {

    final DeviceWifiSetActivity activity;

    DeviceConnectRunnable(DeviceWifiSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deviceNetModeManage.connectWifiThread(activity.ssid, activity.passWord, activity.apSsidMac, true);
    }
}
