/*
 * Listener for the wheels of the time-set screen. While a wheel moves it sets the activity's
 * isScroll. When a wheel stops it clears isScroll, marks the item modified and copies the new
 * value into newSubInsTime, picking the field by the wheel's view id.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.widget.TimeSetListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeWheelListener implements TimeSetListener {
	final SecurityTimeSetActivity activity;

	TimeWheelListener(SecurityTimeSetActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onWheelScrolling(WheelView wheel) {
		activity.isScroll = true;
	}

	@Override
	public void onWheelScrolled(WheelView wheel) {
		// 修改状态
		activity.newSubInsTime.modified = true;
		activity.isScroll = false;
		int wheelId = wheel.getId();
		switch (wheelId) {
		case R.id.text_am_pm:
			String pmStr = activity.timesetview.getAmPmText(wheel.getCurrentItem());
			activity.newSubInsTime.amPm = pmStr;
			break;
		case R.id.hour:
			// Hour and minute come from parsing the wheel's label text, so a label "07" gives 7.
			int hour = Integer.parseInt(activity.timesetview.getHourText(wheel.getCurrentItem()));
			activity.newSubInsTime.hour = hour;
			break;
		case R.id.minute:
			int minute = Integer.parseInt(activity.timesetview.getMinuteText(wheel.getCurrentItem()));
			activity.newSubInsTime.minute = minute;
			break;
		}
	}
}
