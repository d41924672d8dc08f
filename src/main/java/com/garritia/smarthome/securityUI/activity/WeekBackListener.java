/*
 * Click handler for the week screen's title back button; it takes the same return path as the
 * system back key, via startActivity(subInsTime).
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class WeekBackListener implements View.OnClickListener {
	final SecurityTimeWeekActivity activity;

	WeekBackListener(SecurityTimeWeekActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.subInsTime);
	}
}
