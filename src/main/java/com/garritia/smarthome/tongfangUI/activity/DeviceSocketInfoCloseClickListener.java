/*
 * Closes the device info screen and then dismisses the DialogUtils dialog, so a dialog still
 * showing does not outlive the finished activity.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceSocketInfoCloseClickListener implements View.OnClickListener {

    final DeviceSocketInfoActivity activity;

    DeviceSocketInfoCloseClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        this.activity = deviceSocketInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        DialogUtils.dismissDialog();
    }
}
