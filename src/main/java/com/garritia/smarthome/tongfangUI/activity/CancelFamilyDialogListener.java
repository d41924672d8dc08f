/*
 * Calls DialogUtils.dismissDialog on click without calling into the stored FamilyActivity, so no
 * family action runs.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelFamilyDialogListener implements View.OnClickListener{

    final FamilyActivity activity;

    CancelFamilyDialogListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
