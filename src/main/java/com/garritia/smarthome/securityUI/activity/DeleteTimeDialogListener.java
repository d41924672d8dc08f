/*
 * Click handler bound to one timer item of SecurityDeviceTimeActivity. A click shows a two-button
 * dialog. The first button runs DeleteConfirmListener and the second runs DeleteCancelListener.
 * Each is given this listener so it can reach the activity and timeItem.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteTimeDialogListener implements View.OnClickListener {
	final SecurityDeviceTimeActivity activity;
	final DeviceTimeItem timeItem;

	DeleteTimeDialogListener(SecurityDeviceTimeActivity activity, DeviceTimeItem timeItem) {
		this.activity=activity;
		this.timeItem=timeItem;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showTipTwoButtonDialog(activity, "删除定时",
				"删除定时", "确定", "取消",
				new DeleteConfirmListener(this), new DeleteCancelListener(this));
	}
}
