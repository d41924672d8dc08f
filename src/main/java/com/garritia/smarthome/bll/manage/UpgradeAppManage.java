package com.garritia.smarthome.bll.manage;

import android.app.Activity;

/**
 * Checks the version service for a newer app, downloads and installs it.
 */
public class UpgradeAppManage {
    private static UpgradeAppManage instance;
    private Activity activity;

    /**
     * The version service's answer. status: "1" up to date, "2" optional upgrade, "3" forced
     * upgrade, "4" other.
     */
    public static class VersionInfo {
        public String status;
        public String msg;
        public String ver;
    }

    /**
     * Receives the results; calls may come from a worker thread.
     */
    public interface IUpdateAppInfo {
        void checkVersionInfo(VersionInfo info);

        void dismissDiaLog(VersionInfo info);

        void installApk(VersionInfo info);
    }

    /**
     * The one instance, now working for the given activity.
     */
    public static synchronized UpgradeAppManage getInstance(Activity activity) {
        if (instance == null) {
            instance = new UpgradeAppManage();
        }
        instance.activity = activity;
        return instance;
    }

    public void checkServerVersion(String url, IUpdateAppInfo callback) {
        throw new UnsupportedOperationException("TODO issue 7");
    }

    public void downLoadApp(VersionInfo info) {
        throw new UnsupportedOperationException("TODO issue 7");
    }

    public void installNewApk(VersionInfo info) {
        throw new UnsupportedOperationException("TODO issue 7");
    }
}
