/*
 * Confirm button of the save-timer dialog. It checks the edited timer with isTimeValid; if the
 * timer is accepted, it saves and logs it, reopens the timer list for the device's MAC and
 * finishes the setup screen.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.Logger;

class DeviceTimeSaveConfirmListener
		implements View.OnClickListener
{
	final DeviceTimeSetClickListener clickListener;
	DeviceTimeSaveConfirmListener(DeviceTimeSetClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v)
	{
		// isTimeValid refuses a timer whose time repeats an existing action. In that case the user
		// stays on this screen.
		boolean isAdd = clickListener.activity.iDeviceTime.isTimeValid(clickListener.activity.newSubInsTime);
		if (!isAdd)
		{
			Logger.toast("相同时间不能出现重复的动作");
		}else
		{
			clickListener.activity.iDeviceTime.saveTime(clickListener.activity.newSubInsTime);
			Logger.log("时间设置", "点击确定 : " + clickListener.activity.newSubInsTime.toString());
			Intent intent = new Intent(clickListener.activity, DeviceTimeActivity.class);
			intent.putExtra("mac", clickListener.activity.smartDevice.getDeviceMac());
			clickListener.activity.startActivity(intent);
			clickListener.activity.finish();
		}
		// Runs on both branches, so the dialog closes whether the save was refused or done.
		DialogUtils.dismissDialog();
	}
}
