/*
 * Keeps the edited timer's enabled flag in step with the switch on the timer setup screen, writing
 * each toggle into newSubInsTime.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

class DeviceTimeSwitchListener
		implements SwitchListener
{
	final DeviceTimeSetActivity activity;
	
	DeviceTimeSwitchListener(DeviceTimeSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSwitched(boolean isSwitchOn)
	{
		activity.newSubInsTime.enabled = isSwitchOn;
	}
}
