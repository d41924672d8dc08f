/*
 * Confirm button of the save-timer dialog opened by TimeSetClickListener; it reaches the time-set
 * screen through that listener's activity field. A valid edited entry is saved, and the user is
 * sent back to SecurityDeviceTimeActivity for the same device MAC. If isTimeValid rejects the
 * entry, only a toast is shown.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class SaveConfirmListener implements View.OnClickListener {
    private final TimeSetClickListener parent;

    SaveConfirmListener(TimeSetClickListener theParent) {
        this.parent = theParent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.iDeviceTime.isTimeValid(parent.activity.newSubInsTime)) {

            parent.activity.iDeviceTime.saveTime(parent.activity.newSubInsTime);

            Logger.log("时间设置", "点击确定 : "
                    + parent.activity.newSubInsTime.toString());

            Intent intent = new Intent(parent.activity,
                    SecurityDeviceTimeActivity.class);
            intent.putExtra("mac",
                    parent.activity.smartDevice.getDeviceMac());
            parent.activity.startActivity(intent);
            parent.activity.finish();

        } else {

            Logger.toast("相同时间不能出现重复的动作");

        }

        // The dialog is closed on both branches.
        DialogUtils.dismissDialog();
    }
}
