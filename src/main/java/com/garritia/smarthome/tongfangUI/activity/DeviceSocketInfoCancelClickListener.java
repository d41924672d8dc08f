/*
 * Dismisses the DialogUtils dialog over the device info screen when its cancel button is clicked,
 * leaving the activity open.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceSocketInfoCancelClickListener implements View.OnClickListener {

    final DeviceSocketInfoActivity activity;

    DeviceSocketInfoCancelClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        this.activity = deviceSocketInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
