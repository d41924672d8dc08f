/*
 * Handles the repeat switch on the week screen. On shows the weekday views; off hides them and
 * clears the chosen weekdays. The screen is then refreshed and the switch state is stored in
 * repeat.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

class DeviceTimeWeekSwitchListener
		implements SwitchListener
{
	
	final DeviceTimeWeekActivity activity;
	
	DeviceTimeWeekSwitchListener(DeviceTimeWeekActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSwitched(boolean isSwitchOn)
	{
		
		if (isSwitchOn) activity.llm2s.setVisibility(View.VISIBLE);
		else {
			activity.llm2s.setVisibility(View.GONE);
			// Turning repeat off drops every chosen weekday, not just hides them.
			activity.subInsTime.clearWeekDays();
		}
		activity.updateData();
		// 重要 当前开关的状态
		activity.subInsTime.repeat = isSwitchOn;
	}
}
