/*
 * Closes the password screen by finishing the activity when the cancel button is clicked.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {

    final PasswordActivity activity;

    PasswordCancelClickListener(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
