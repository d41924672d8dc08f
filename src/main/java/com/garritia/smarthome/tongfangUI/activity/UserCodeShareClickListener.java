/*
 * Dismisses the current dialog before calling the activity's share, so sharing starts with no
 * dialog over the screen.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserCodeShareClickListener implements View.OnClickListener {

    final UserCodeActivity activity;

    UserCodeShareClickListener(UserCodeActivity userCodeActivity) {
        this.activity = userCodeActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        activity.share();
    }
}
