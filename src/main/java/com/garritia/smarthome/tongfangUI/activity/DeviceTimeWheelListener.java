/*
 * Copies time-wheel selections into the edited timer on the setup screen. While a wheel moves,
 * isScroll is raised, which blocks saving. When the wheel stops, the flag is cleared, the timer is
 * marked modified, and the am/pm text, hour or minute is stored for the wheel that moved, chosen
 * by its view id.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.widget.TimeSetListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class DeviceTimeWheelListener
		implements TimeSetListener
{
	final DeviceTimeSetActivity activity;
	
	DeviceTimeWheelListener(DeviceTimeSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onWheelScrolling(WheelView wheel)
	{
		activity.isScroll = true;
	}
	
	@Override
	public void onWheelScrolled(WheelView wheel)
	{
		// Any stop marks the timer modified, even if the wheel ends on the item it started from.
		activity.newSubInsTime.modified = true;
		activity.isScroll = false;
		String text = "";
		// A wheel with another id only clears isScroll and sets modified.
		switch (wheel.getId())
		{
			case R.id.text_am_pm :
				text = activity.timesetview.getAmPmText(wheel.getCurrentItem());
				activity.newSubInsTime.amPm = text;
				break ;

			case R.id.hour :

				text = activity.timesetview.getHourText(wheel.getCurrentItem());
				// Hour and minute wheel texts must be plain integers or Integer.parseInt throws
				// NumberFormatException. The am/pm text is stored as is.
				activity.newSubInsTime.hour = Integer.parseInt(text);
				break ;

			case R.id.minute :
				text = activity.timesetview.getMinuteText(wheel.getCurrentItem());
				activity.newSubInsTime.minute = Integer.parseInt(text);
				break ;
		}
	}
}
