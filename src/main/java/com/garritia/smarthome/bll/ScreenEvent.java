package com.garritia.smarthome.bll;

/**
 * 屏幕状态定义
 */
public enum ScreenEvent {
    ScreenOn,           //屏幕处于开启状态
    ScreenOff,          //屏幕处于关闭状态
    /**
     * Unlike the other constants, this name begins in lower case; references must use this
     * spelling.
     */
    serPresent          //屏幕处于没有密码状态
}
