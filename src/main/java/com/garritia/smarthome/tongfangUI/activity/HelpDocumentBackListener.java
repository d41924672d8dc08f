/*
 * Click handler that finishes the HelpDocumentActivity it was given, which closes the help list
 * screen.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class HelpDocumentBackListener implements View.OnClickListener {

    final HelpDocumentActivity activity;

    HelpDocumentBackListener(HelpDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
