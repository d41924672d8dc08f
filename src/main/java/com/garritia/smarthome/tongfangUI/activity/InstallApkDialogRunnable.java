/*
 * Run on the UI thread from UpgradeAppInfoListener.installApk. It asks whether to install the
 * downloaded package, using a fixed title and message rather than versionInfo.msg, and passes
 * itself to both button listeners so they can reach the activity and the version.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class InstallApkDialogRunnable implements Runnable {

    final UpgradeAppInfoListener listener;
    final UpgradeAppManage.VersionInfo versionInfo;

    InstallApkDialogRunnable(UpgradeAppInfoListener listener, UpgradeAppManage.VersionInfo versionInfo) {
        this.listener = listener;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        DialogUtils.showTipTwoButtonDialog(this.listener.activity, "安装app", "最新apk已下载成功,是否点击安装!",
                "安装", "取消", new InstallApkConfirmListener(this), new InstallApkCancelListener(this));
    }
}
