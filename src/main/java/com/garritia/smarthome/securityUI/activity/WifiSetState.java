/*
 * Outcome of device Wi-Fi setup, kept in SecurityDeviceWifiSetActivity's state field.
 */
package com.garritia.smarthome.securityUI.activity;

public enum WifiSetState {

    /**
     * 成功
     */
    SUCCESS,

    /**
     * 失败
     */
    FAIL,

    /**
     * 无wifi
     */
    NOWIFI

}
