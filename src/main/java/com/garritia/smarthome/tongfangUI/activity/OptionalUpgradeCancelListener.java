/*
 * Cancel button of the optional-upgrade dialog. It dismisses the dialog, then passes the parent's
 * VersionInfo to updateAppInfo.dismissDiaLog on the activity, reached through the runnable's
 * listener.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class OptionalUpgradeCancelListener implements View.OnClickListener {

    final OptionalUpgradeDialogRunnable parent;

    OptionalUpgradeCancelListener(OptionalUpgradeDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppInfo.dismissDiaLog(this.parent.versionInfo);
    }
}
