package com.garritia.smarthome.bll.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.Logger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Checks the version service for a newer app, downloads and installs it.
 */
public class UpgradeAppManage {
    private static UpgradeAppManage instance;
    private Activity activity;
    private IUpdateAppInfo callback;

    /**
     * The version service's answer. status: "1" up to date, "2" optional upgrade, "3" forced
     * upgrade, "4" other.
     */
    public static class VersionInfo {
        public String status;
        public String msg;
        public String ver;
        /** Where the APK is downloaded from. */
        public String url;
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

    /**
     * POSTs {"verCode": the app's versionCode} to the version service; its VersionInfo reaches the
     * callback on the main thread. A forced upgrade ("3") is noted in UserManage, which keeps the
     * app's server requests back until the new version is installed.
     */
    public void checkServerVersion(final String url, final IUpdateAppInfo callback) {
        this.callback = callback;
        final String body = "{\"verCode\":" + versionCode(activity) + "}";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final VersionInfo info = JsonParser.fromJson(new String(MessageManager.http(url, body.getBytes("UTF-8")), "UTF-8"), VersionInfo.class);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UserManage.getShare().setNeedForceUpgrade("3".equals(info.status));
                            callback.checkVersionInfo(info);
                        }
                    });
                } catch (IOException e) {
                    Logger.log("版本检测", url + ": " + e);
                }
            }
        }).start();
    }

    /**
     * Downloads the version's APK, then asks the callback to offer its install.
     */
    public void downLoadApp(final VersionInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.writeByteArrayToFile(apkFile(info), MessageManager.http(info.url, null));
                    callback.installApk(info);
                } catch (IOException e) {
                    Logger.log("app下载", info.url + ": " + e);
                }
            }
        }).start();
    }

    /**
     * Hands the downloaded APK to the system's installer.
     */
    public void installNewApk(VersionInfo info) {
        File apk = apkFile(info);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".apk", apk) : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private File apkFile(VersionInfo info) {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smarthome-" + info.ver + ".apk");
    }

    /**
     * @return the app's versionCode, as both apps' version checks send it
     */
    public static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
