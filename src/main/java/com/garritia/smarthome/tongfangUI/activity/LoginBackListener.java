/*
 * Finishes the LoginActivity on click, leaving the login screen without checking or storing the
 * field contents.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

/**
 * 返回
 */
class LoginBackListener implements View.OnClickListener{

    final LoginActivity activity;

    LoginBackListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
