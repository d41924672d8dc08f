/*
 * Dissolve-button handler of the owner dialog; through the parent FamilyNavRightClickListener it
 * calls the FamilyActivity's dissolveFamily.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class DissolveFamilyConfirmListener implements View.OnClickListener {
    final FamilyNavRightClickListener parent;

    DissolveFamilyConfirmListener(FamilyNavRightClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.dissolveFamily();
    }
}
