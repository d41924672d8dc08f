/*
 * Acts as the confirm action of FamilyAdapter's delete-member dialog. On click it shows a progress
 * dialog and stores the member's uid in the static FamilyActivity.uIdSelected. It then asks
 * FamilyManage to remove that uid from the family.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.view.View;

import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.tongfangUI.activity.FamilyActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteClickListener implements View.OnClickListener {
    final FamilyInfo info;
    final FamilyAdapter outer;

    DeleteClickListener(FamilyAdapter familyAdapter, FamilyInfo familyInfo) {
        outer = familyAdapter;
        info = familyInfo;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showProgressDialog(outer.context, "正在删除家庭成员");
        FamilyActivity.uIdSelected = info.getuId();
        FamilyManage.defaultManager().userDemission(info.getuId());
    }
}
