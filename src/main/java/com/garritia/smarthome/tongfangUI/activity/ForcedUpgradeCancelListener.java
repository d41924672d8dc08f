/*
 * Cancel button of the forced-upgrade dialog. It dismisses the dialog, then passes the parent's
 * VersionInfo to updateAppInfo.dismissDiaLog on the MainSocketActivity, reached through the
 * runnable's listener.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ForcedUpgradeCancelListener implements View.OnClickListener {

    final ForcedUpgradeDialogRunnable parent;

    ForcedUpgradeCancelListener(ForcedUpgradeDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppInfo.dismissDiaLog(this.parent.versionInfo);
    }
}
