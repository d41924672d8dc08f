/*
 * Click handler that deletes the item being edited on SecurityTimeSetActivity by id through the
 * activity's controller. It then opens SecurityDeviceTimeActivity for the same device mac,
 * finishes the edit screen and dismisses the dialog.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class TimeDelConfirmListener implements View.OnClickListener {
	final TimeSetClickListener owner;

	TimeDelConfirmListener(TimeSetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.iDeviceTime.deleteTimeItem(owner.activity.newSubInsTime.id);
		Intent intent = new Intent(owner.activity, SecurityDeviceTimeActivity.class);
		intent.putExtra("mac", owner.activity.smartDevice.getDeviceMac());
		owner.activity.startActivity(intent);
		owner.activity.finish();
		DialogUtils.dismissDialog();
	}
}
