/*
 * Dismisses the DialogUtils dialog on the user info screen when cancel is clicked, leaving the
 * screen open.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserInfoCancelClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoCancelClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
