/*
 * Back handler for FamilyUserInfoActivity. It starts a new FamilyActivity and then finishes
 * itself, so going back opens a fresh family screen instead of just popping this one.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

class FamilyUserInfoBackListener implements View.OnClickListener{

    final FamilyUserInfoActivity activity;

    FamilyUserInfoBackListener(final FamilyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FamilyActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
