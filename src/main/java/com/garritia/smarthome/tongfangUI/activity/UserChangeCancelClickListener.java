/*
 * Dismisses the DialogUtils dialog on the account switch screen when cancel is clicked, keeping
 * the screen open.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserChangeCancelClickListener implements View.OnClickListener {

    final UserChangeActivity activity;

    UserChangeCancelClickListener(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
