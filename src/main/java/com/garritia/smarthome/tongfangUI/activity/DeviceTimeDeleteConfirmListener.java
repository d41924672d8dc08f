/*
 * Confirm button of the delete-timer dialog. It deletes the edited timer by its id, reopens the
 * timer list for the same device by its MAC, finishes the setup screen and then closes the dialog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceTimeDeleteConfirmListener
		implements View.OnClickListener
{
	final DeviceTimeSetClickListener clickListener;
	
	DeviceTimeDeleteConfirmListener(DeviceTimeSetClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v)
	{
		clickListener.activity.iDeviceTime.deleteTimeItem(clickListener.activity.newSubInsTime.id);
		Intent intent = new Intent(clickListener.activity, DeviceTimeActivity.class);
		// The MAC extra tells the list screen which device's timers to show.
		intent.putExtra("mac", clickListener.activity.smartDevice.getDeviceMac());
		clickListener.activity.startActivity(intent);
		clickListener.activity.finish();
		DialogUtils.dismissDialog();
	}
}
