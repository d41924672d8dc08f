package com.garritia.smarthome.dal.user;

import org.litepal.crud.DataSupport;

/**
 * The log line shown on the home page; logTyle is a UserLogManage.LogCategory index.
 */
public class HomeUserLogInfo extends DataSupport {
    private String msg;
    private int logTyle;

    public HomeUserLogInfo() {
    }

    public HomeUserLogInfo(String msg, int logTyle) {
        this.msg = msg;
        this.logTyle = logTyle;
    }

    public String getMsg() {
        return msg;
    }

    public int getLogTyle() {
        return logTyle;
    }
}
