/*
 * Cancel button of the delete-timer confirmation: it only closes the shared dialog, so the timer
 * item is kept and the list is not refreshed.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelDeleteTimerListener implements View.OnClickListener {
    private final DeleteTimerClickListener parent;

    CancelDeleteTimerListener(DeleteTimerClickListener deleteTimerClickListener) {
        parent = deleteTimerClickListener;
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
