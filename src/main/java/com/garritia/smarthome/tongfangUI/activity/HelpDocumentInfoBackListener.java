/*
 * Closes the HelpDocumentInfoActivity on click by calling finish, which returns to the screen that
 * started it.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class HelpDocumentInfoBackListener implements View.OnClickListener{

    final HelpDocumentInfoActivity activity;

    HelpDocumentInfoBackListener(final HelpDocumentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
