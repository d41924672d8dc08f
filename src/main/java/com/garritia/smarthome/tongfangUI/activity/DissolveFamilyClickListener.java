/*
 * Starts dissolving the family. It shows a progress dialog on the FamilyActivity, then asks the
 * shared FamilyManage instance to run userDemissionFamily.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DissolveFamilyClickListener implements View.OnClickListener {
    final FamilyActivity activity;

    DissolveFamilyClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showProgressDialog(activity, "正在解散家庭");
        FamilyManage.defaultManager().userDemissionFamily();
    }
}
