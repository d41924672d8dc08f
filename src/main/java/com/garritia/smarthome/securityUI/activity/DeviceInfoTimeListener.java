/*
 * Click handler that opens SecurityDeviceTimeActivity for the same device, passing its mac as the
 * "mac" extra, then finishes the info screen so back does not return to it.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

class DeviceInfoTimeListener implements View.OnClickListener {
	final SecurityDeviceInfoActivity activity;

	DeviceInfoTimeListener(SecurityDeviceInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityDeviceTimeActivity.class);
		intent.putExtra("mac", activity.mac);
		activity.startActivity(intent);
		activity.finish();
	}
}
