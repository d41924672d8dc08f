/*
 * Handles the repeat switch. On shows the day list; off hides it and clears weekDays. Ticks are
 * then redrawn, and the item's repeat flag follows the switch.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

class WeekSwitchListener implements SwitchListener {
	final SecurityTimeWeekActivity activity;

	WeekSwitchListener(SecurityTimeWeekActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSwitched(boolean isSwitchOn) {
		if (isSwitchOn) {
			activity.llm2s.setVisibility(View.VISIBLE);
		} else {
			activity.llm2s.setVisibility(View.GONE);
			activity.subInsTime.clearWeekDays();
		}
		activity.updateData();
		activity.subInsTime.repeat = isSwitchOn;
	}
}
