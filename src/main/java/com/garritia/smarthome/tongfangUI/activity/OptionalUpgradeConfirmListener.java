/*
 * Upgrade button of the optional-upgrade dialog. It closes the dialog first, then asks the
 * activity's updateAppManage to download the app described by the parent's VersionInfo.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class OptionalUpgradeConfirmListener implements View.OnClickListener {

    final OptionalUpgradeDialogRunnable parent;

    OptionalUpgradeConfirmListener(OptionalUpgradeDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppManage.downLoadApp(this.parent.versionInfo);
    }
}
