/*
 * Sends the edited name only after the activity's checkName passes; a failing check makes the
 * click do nothing here.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class AlterNameSubmitClickListener implements View.OnClickListener {

    final AlterNameActivity activity;

    AlterNameSubmitClickListener(AlterNameActivity alterNameActivity) {
        this.activity = alterNameActivity;
    }

    @Override
    public void onClick(View v) {
        if(activity.checkName()) {
            activity.AlterName();
        }
    }
}
