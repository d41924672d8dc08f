/*
 * Click handler that finishes SecurityDeviceInfoActivity, returning to the screen beneath it.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class DeviceInfoBackListener implements View.OnClickListener {
	final SecurityDeviceInfoActivity activity;

	DeviceInfoBackListener(SecurityDeviceInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
