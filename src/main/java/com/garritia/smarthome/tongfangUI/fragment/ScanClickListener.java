/*
 * Continue button of the add-success dialog: opens CaptureActivity with the same CODE extra 2 as
 * the retry path, then closes the dialog.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final DeviceFragment fragment;

    ScanClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public void onClick(View v) {
        Intent addIntent = new Intent(this.fragment.mainSocketActivity, CaptureActivity.class);
        addIntent.putExtra("CODE", 2);
        // Relies on the fragment's mainSocketActivity being set, which DeviceFragment does in
        // onCreateView before any dialog can appear.
        this.fragment.mainSocketActivity.startActivity(addIntent);
        DialogUtils.dismissDialog();
    }
}
