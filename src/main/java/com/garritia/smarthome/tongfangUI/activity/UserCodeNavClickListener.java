/*
 * Forwards a click on this view to the activity's navBarClick, keeping the handling in the
 * activity.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class UserCodeNavClickListener implements View.OnClickListener {

    final UserCodeActivity activity;

    UserCodeNavClickListener(UserCodeActivity userCodeActivity) {
        this.activity = userCodeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.navBarClick();
    }
}
