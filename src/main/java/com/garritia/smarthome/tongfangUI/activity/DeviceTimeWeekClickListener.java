package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

/**
 * Opens the effective-days chooser for the timer held by DeviceTimeWeekActivity.
 */
class DeviceTimeWeekClickListener
		implements View.OnClickListener
{
	final DeviceTimeWeekActivity activity;
	
	DeviceTimeWeekClickListener(DeviceTimeWeekActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(activity.subInsTime);
	}
}
