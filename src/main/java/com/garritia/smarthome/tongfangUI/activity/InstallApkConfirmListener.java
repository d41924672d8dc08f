/*
 * Install button of the install prompt. It dismisses the dialog before calling
 * updateAppManage.installNewApk on the MainSocketActivity with the parent's VersionInfo.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class InstallApkConfirmListener implements View.OnClickListener {

    final InstallApkDialogRunnable parent;

    InstallApkConfirmListener(InstallApkDialogRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppManage.installNewApk(this.parent.versionInfo);
    }
}
