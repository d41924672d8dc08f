/*
 * Upgrade button of the forced-upgrade dialog. It closes the dialog first, then asks the
 * activity's updateAppManage to download the app described by the parent's VersionInfo.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ForcedUpgradeConfirmListener implements View.OnClickListener {

    final ForcedUpgradeDialogRunnable parent;

    ForcedUpgradeConfirmListener(ForcedUpgradeDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        this.parent.listener.activity.updateAppManage.downLoadApp(this.parent.versionInfo);

    }
}
