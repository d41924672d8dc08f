/*
 * Cancel button of the install prompt. It dismisses the dialog, then hands the parent's
 * VersionInfo to updateAppInfo.dismissDiaLog on the activity; nothing is installed.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class InstallApkCancelListener implements View.OnClickListener {

    final InstallApkDialogRunnable parent;

    InstallApkCancelListener(InstallApkDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppInfo.dismissDiaLog(this.parent.versionInfo);
    }
}
