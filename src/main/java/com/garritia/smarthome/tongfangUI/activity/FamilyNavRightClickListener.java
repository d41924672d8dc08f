/*
 * Handles the navigation bar's right button on FamilyActivity and chooses an action by comparing
 * the user with the current family id.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class FamilyNavRightClickListener implements View.OnClickListener{

    final FamilyActivity activity;

    FamilyNavRightClickListener(FamilyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navRightBtn:
                // An empty or null fId calls addFamily directly. When userId equals fId, a dialog
                // offers add or dissolve; otherwise quitFamily is called.
                if(TextUtils.isEmpty(this.activity.fId)){
                    this.activity.addFamily();
                }else{
                    // userId must be non-null here, since equals is called on it.
                    if(this.activity.userId.equals(this.activity.fId)){
                        DialogUtils.showFamilyDialog(this.activity, new AddFamilyConfirmListener(this), new DissolveFamilyConfirmListener(this));
                    }else{
                        this.activity.quitFamily();
                    }
                }
                break;
        }
    }
}
