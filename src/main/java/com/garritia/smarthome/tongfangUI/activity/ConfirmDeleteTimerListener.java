/*
 * Confirm button of the delete-timer dialog: deletes the item by its id through the activity's
 * iDeviceTime, reloads the activity's data after that call, then closes the shared dialog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ConfirmDeleteTimerListener implements View.OnClickListener {
    private final DeleteTimerClickListener parent;

    ConfirmDeleteTimerListener(DeleteTimerClickListener deleteTimerClickListener) {
        parent = deleteTimerClickListener;
    }

    public void onClick(View v) {
        this.parent.activity.iDeviceTime.deleteTimeItem(this.parent.timeInfo.id);
        this.parent.activity.updateData();
        DialogUtils.dismissDialog();
    }
}
