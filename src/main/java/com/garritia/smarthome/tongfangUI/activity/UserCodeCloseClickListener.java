/*
 * Closes the user code screen by finishing its activity when the close button is clicked.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class UserCodeCloseClickListener implements View.OnClickListener {

    final UserCodeActivity activity;

    UserCodeCloseClickListener(UserCodeActivity userCodeActivity) {
        this.activity = userCodeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
