/*
 * Starts an upgrade of the activity's socket that reports to onDeviceUpdateStatus, then replaces
 * the prompt dialog with an upgrade progress dialog starting at 0.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceSocketInfoUpdateClickListener implements View.OnClickListener {
    final DeviceSocketInfoActivity activity;

    DeviceSocketInfoUpdateClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        this.activity = deviceSocketInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.socket.getUpgradeManager().startUpgrade(activity.onDeviceUpdateStatus);
        DialogUtils.dismissDialog();
        DialogUtils.showUpgradeProgress(activity, 0);
    }
}
