/*
 * Cancel button of the two-option select dialog; it only closes the shared dialog.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener() {
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
