package com.garritia.smarthome.bll.manage;

import android.content.Context;

import com.garritia.smarthome.util.EventMessage;

import java.util.List;

/**
 * Puts a new device on the home Wi-Fi through its own access point (AP mode).
 */
public class DeviceNetModeManage {
    private final Context context;
    private DeviceNetModeResult result;

    /**
     * Progress and outcome of an AP-mode connection.
     */
    public interface DeviceNetModeResult {
        enum Progress {
        }

        enum Fail {
            TIME_OUT
        }

        enum NetMode {
            AP_ING,
            AP_OK
        }

        void addProgress(Progress progress, int count);

        void addFail(Fail fail);

        /**
         * AP_ING: the phone reached the device, event.data is the SmartDevice; AP_OK: the device
         * took the Wi-Fi settings.
         */
        void addSuccess(NetMode mode, EventMessage event);

        void needSelectGateway(DeviceNetModeManage manage);
    }

    public DeviceNetModeManage(Context context) {
        this.context = context;
    }

    public void setOnDeviceNetModeResult(DeviceNetModeResult result) {
        this.result = result;
    }

    /**
     * @return the SSIDs of the networks in reach
     */
    public List<String> getWifiList() {
        throw new UnsupportedOperationException("TODO issue 11");
    }

    /**
     * apMode true joins the device's access point apSsid and hands it ssid and password; false
     * returns the phone to the home network.
     */
    public void connectWifiThread(String ssid, String password, String apSsid, boolean apMode) {
        throw new UnsupportedOperationException("TODO issue 11");
    }

    public void disconnectDeviceApMode() {
        throw new UnsupportedOperationException("TODO issue 11");
    }
}
