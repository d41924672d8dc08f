/*
 * Click handler that finishes SecurityDeviceWifiSetActivity, with no other step before closing.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class WifiSetBackListener implements View.OnClickListener {
	final SecurityDeviceWifiSetActivity activity;

	WifiSetBackListener(SecurityDeviceWifiSetActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
