/*
 * Click handler for SecurityMainActivity that only closes the dialog DialogUtils is showing;
 * onClick never reads the stored activity reference.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class MainClickListener implements View.OnClickListener {
    private final SecurityMainActivity activity;

    MainClickListener(SecurityMainActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
