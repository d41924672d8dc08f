package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

/**
 * The back button of DeviceTimeWeekActivity: returns to the timer setup screen for the timer held
 * there.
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
