/*
 * Closes the auth-code screen on click by finishing the activity, with no dialog or timer handling
 * here.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class AuthCodeCloseClickListener implements View.OnClickListener {

    final AuthCodeActivity activity;

    AuthCodeCloseClickListener(AuthCodeActivity authCodeActivity) {
        this.activity = authCodeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
