/*
 * Leaves the current family. It shows a progress dialog on FamilyActivity, asks the shared
 * FamilyManage to run userQuit with the activity's fId, and then logs that fId.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class QuitFamilyClickListener implements View.OnClickListener {

	final FamilyActivity activity;

	QuitFamilyClickListener(final FamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showProgressDialog(activity,"正在退出家庭");
		FamilyManage.defaultManager().userQuit(this.activity.fId);
		Logger.log("退出家庭:", "fId:" + this.activity.fId);
	}
}
