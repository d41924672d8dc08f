/*
 * Handles the back button of the name-editing screen, choosing where to go by the activity's edit
 * mode.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

class AlterNameBackClickListener implements View.OnClickListener {

    final AlterNameActivity activity;

    AlterNameBackClickListener(AlterNameActivity alterNameActivity) {
        this.activity = alterNameActivity;
    }

    @Override
    public void onClick(View v) {
        // When a device name is being edited, this reopens the device info screen for the same
        // device, with its MAC passed in the "mac" extra, before closing; every other mode just
        // closes.
        if(activity.value == AlterNameActivity.ALTER_DEVICE_NAME_CODE) {
            Intent intent = new Intent(activity, DeviceSocketInfoActivity.class);
            intent.putExtra("mac", activity.smartDevice.getDeviceMac());
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
