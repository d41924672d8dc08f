/*
 * On click it only calls DialogUtils.dismissDialog; the family is left as it is, and the stored
 * FamilyActivity plays no part.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelQuitDialogListener implements View.OnClickListener{

    final FamilyActivity activity;

    CancelQuitDialogListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
