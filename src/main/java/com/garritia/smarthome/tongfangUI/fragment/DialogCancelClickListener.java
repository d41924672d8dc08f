/*
 * Cancel button of DeviceFragment's add-success dialog; it only closes the dialog that DialogUtils
 * is showing.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DialogCancelClickListener implements View.OnClickListener {
    final DeviceFragment fragment;

    DialogCancelClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
