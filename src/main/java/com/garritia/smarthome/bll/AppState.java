/*
 * Lists the two run states the app can be in: foreground or background.
 */
package com.garritia.smarthome.bll;

/**
 * 软件运行状态定义
 */
public enum AppState {
    ApplicationActivate,            //软件处于激活状态
    ApplicationBackground           //软件处于后台状态
}
