/*
 * Lists the kinds of network connection: Wi-Fi, mobile 3G, or none.
 */
package com.garritia.smarthome.bll;

/**
 * 网络状态定义
 */
public enum NetState {
    Net_WIFI,
    Net_3G,
    Net_Non
}
