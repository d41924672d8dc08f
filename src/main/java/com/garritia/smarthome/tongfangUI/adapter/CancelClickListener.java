/*
 * Closes the currently shown dialog through DialogUtils.dismissDialog when clicked. FamilyAdapter
 * uses it as the cancel action of the delete-member confirmation dialog.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelClickListener implements View.OnClickListener {
    final FamilyAdapter outer;

    CancelClickListener(FamilyAdapter familyAdapter) {
        outer = familyAdapter;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
    }
}
