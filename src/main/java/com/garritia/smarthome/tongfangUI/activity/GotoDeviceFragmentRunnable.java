/*
 * Writes goto_Fragment = DEVICE_FRAGMENT and the result CODE into the main activity's intent, then
 * finishes the Wi-Fi setup screen, leaving both values on that intent.
 */
package com.garritia.smarthome.tongfangUI.activity;

class GotoDeviceFragmentRunnable
		implements Runnable
{
	final DeviceWifiSetActivity activity;
	final int code;
	
	GotoDeviceFragmentRunnable(DeviceWifiSetActivity activity, int code)
	{
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public void run()
	{
		
		activity.homeApp.getMainSocketActivity().getIntent()
				.putExtra("goto_Fragment", MainSocketActivity.DEVICE_FRAGMENT);
		
		activity.homeApp.getMainSocketActivity().getIntent()
				.putExtra("CODE", code);
		activity.finish();
	}
}
