/*
 * Confirm-button handler for the owner dialog opened by FamilyNavRightClickListener; it reaches
 * FamilyActivity through that parent and calls addFamily.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class AddFamilyConfirmListener implements View.OnClickListener {

    final FamilyNavRightClickListener parent;

    AddFamilyConfirmListener(FamilyNavRightClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.addFamily();
    }
}
