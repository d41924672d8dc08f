/*
 * Closes the user log screen by finishing its activity when the close button is clicked.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class UserLogCloseClickListener implements View.OnClickListener {

    final UserLogActivity activity;

    UserLogCloseClickListener(UserLogActivity userLogActivity) {
        this.activity = userLogActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
