/*
 * Closes the account switch screen by finishing its activity when the close button is clicked.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class UserChangeCloseClickListener implements View.OnClickListener {

    final UserChangeActivity activity;

    UserChangeCloseClickListener(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
