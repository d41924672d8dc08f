/*
 * Click handler that opens SecurityDeviceWifiSetActivity, passing the hint screen's mac as the
 * "mac" extra, then finishes the hint screen so back does not return to it.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

class AddDeviceHintWifiListener implements View.OnClickListener {
	final SecurityAdddeviceHint hint;

	AddDeviceHintWifiListener(SecurityAdddeviceHint hint) {
		this.hint=hint;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(hint, SecurityDeviceWifiSetActivity.class);
		intent.putExtra("mac", hint.mac);
		hint.startActivity(intent);
		hint.finish();
	}
}
