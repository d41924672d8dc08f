/*
 * Button action of showTipDialog; it closes the shared dialog and does nothing else.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener() {
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
