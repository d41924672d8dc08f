/*
 * Retry button of the add-failure dialog: opens CaptureActivity with CODE extra 2 and then closes
 * the dialog.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class RetryScanClickListener implements View.OnClickListener {
    final DeviceFragment fragment;

    RetryScanClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public void onClick(View v) {
        // Uses DeviceFragment's mainSocketActivity field, set in its onCreateView, both as the
        // intent's context and to start the activity.
        Intent scanIntent = new Intent(this.fragment.mainSocketActivity, CaptureActivity.class);
        scanIntent.putExtra("CODE", 2);
        this.fragment.mainSocketActivity.startActivity(scanIntent);
        DialogUtils.dismissDialog();
    }
}
