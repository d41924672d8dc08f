/*
 * Dismisses the current DialogUtils dialog when a dialog button is clicked; unlike the close
 * listener, it keeps the device info screen open.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceSocketInfoDialogClickListener implements View.OnClickListener {

    final DeviceSocketInfoActivity activity;

    DeviceSocketInfoDialogClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        this.activity = deviceSocketInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
