package com.garritia.smarthome.bll.securityManage;

/**
 * One service the security user has bought. Times are in seconds.
 */
public class securityServiceInfoManage {
    private String serviceName;
    private long updateTime;
    private long deadline;
    private int state;

    public String getServiceName() {
        return serviceName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getState() {
        return state;
    }
}
