/*
 * Click handler that leaves the Wi-Fi setup screen by finishing the DeviceWifiSetActivity it
 * holds.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class DeviceWifiCloseListener
		implements View.OnClickListener
{
	final DeviceWifiSetActivity activity;
	
	DeviceWifiCloseListener(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
