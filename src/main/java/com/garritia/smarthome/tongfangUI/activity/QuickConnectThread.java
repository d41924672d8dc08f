/*
 * Background thread that sends a quick-connect request over the LAN, built from the activity's
 * device MAC as converted by DeviceHelper, its SSID and its Wi-Fi password.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.comm.SendLanTask;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.Logger;

class QuickConnectThread
		extends Thread
{
	final DeviceWifiSetActivity activity;
	
	QuickConnectThread(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		super.run();
		// 连接
		Logger.log("快速连接", "发送");
		// The fields are read when run starts, so they must be set before the thread is started.
		SendLanTask sendLanTask = new SendLanTask(DeviceHelper.convertMac(activity.mac), activity.ssid,
				activity.passWord);
		sendLanTask.sendQuickConnect();
	}
}
