/*
 * Closes the AccountActivity it was built with on each click, returning to whichever screen lies
 * beneath it.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class AccountBackListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountBackListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
