/*
 * Receives version results from UpgradeAppManage for MainSocketActivity and turns them into
 * dialogs. Each dialog is built inside a Runnable passed to runOnUiThread, so it appears on the UI
 * thread whichever thread calls in. The button listeners of those dialogs call back into
 * dismissDiaLog or into the activity's updateAppManage.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.util.Logger;

class UpgradeAppInfoListener implements UpgradeAppManage.IUpdateAppInfo {

    final MainSocketActivity activity;

    UpgradeAppInfoListener(final MainSocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void checkVersionInfo(UpgradeAppManage.VersionInfo mVersionInfo) {
        if (mVersionInfo != null) {
            // Status "2" opens the optional dialog and "3" the forced one; "1", "4" and any other
            // value show nothing. A null VersionInfo is ignored. status must not be null, since a
            // switch on a null String throws NullPointerException.
            switch (mVersionInfo.status) {

                case "2":
                    this.activity.runOnUiThread(new OptionalUpgradeDialogRunnable(this, mVersionInfo));
                    break;
                case "3":
                    this.activity.runOnUiThread(new ForcedUpgradeDialogRunnable(this, mVersionInfo));
                    break;
                case "1":
                case "4":
                default:
                    break;
            }
        }
    }

    @Override
    public void dismissDiaLog(UpgradeAppManage.VersionInfo mVersionInfo) {
        if (mVersionInfo != null) {
            // Only status "3" logs a warning carrying the latest ver; any other status does
            // nothing after a cancel.
            switch (mVersionInfo.status) {
                case "3":
                    Logger.log("最新版本号:" + mVersionInfo.ver + ",如果不更新此版本,则无法使用部分功能!");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void installApk(UpgradeAppManage.VersionInfo mVersionInfo) {
        // Any non-null VersionInfo gets the install prompt, whatever its status.
        if (mVersionInfo != null) {
            this.activity.runOnUiThread(new InstallApkDialogRunnable(this, mVersionInfo));
        }
    }
}
