/*
 * Closes the user info screen by finishing its activity when the close button is clicked.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class UserInfoCloseClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoCloseClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity. finish();
    }
}
