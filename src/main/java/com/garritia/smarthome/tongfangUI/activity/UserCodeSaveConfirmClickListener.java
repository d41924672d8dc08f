/*
 * Handles the confirm button of the QR save-success dialog by dismissing it, which leaves the user
 * code screen open.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserCodeSaveConfirmClickListener implements View.OnClickListener {

    final UserCodeSaveClickListener owner;

    UserCodeSaveConfirmClickListener(UserCodeSaveClickListener userCodeSaveClickListener) {
        this.owner = userCodeSaveClickListener;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
