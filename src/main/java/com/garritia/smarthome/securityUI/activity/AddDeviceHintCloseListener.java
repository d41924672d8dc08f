/*
 * Click handler that closes the SecurityAdddeviceHint screen it was built with by finishing that
 * activity.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class AddDeviceHintCloseListener implements View.OnClickListener {
	final SecurityAdddeviceHint hint;

	AddDeviceHintCloseListener(SecurityAdddeviceHint hint) {
		this.hint=hint;
	}

	@Override
	public void onClick(View v) {
		hint.finish();
	}
}
