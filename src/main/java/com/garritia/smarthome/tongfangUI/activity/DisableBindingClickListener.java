/*
 * Dialog button handler that closes the shared dialog and then disables the activity's
 * devicebinding view, so that view stops taking clicks until something enables it again.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DisableBindingClickListener implements View.OnClickListener {
    private final DeviceSocketInfoActivity activity;

    DisableBindingClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        activity = deviceSocketInfoActivity;
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog();
        activity.devicebinding.setEnabled(false);
    }
}
