/*
 * Background thread that sends the quick-connect message. It turns on DeviceConstants.debugEnabled
 * and builds a SendLanTask from the activity's mac (converted by DeviceHelper), ssid and password.
 * The task is stored in activity.connect, and sendQuickConnect runs on this thread rather than the
 * UI thread.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.comm.SendLanTask;
import com.garritia.smarthome.dal.DeviceConstants;

class WifiConnectThread extends Thread {
	final SecurityDeviceWifiSetActivity activity;

	WifiConnectThread(SecurityDeviceWifiSetActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		super.run();
		DeviceConstants.debugEnabled = true;
		Logger.log("快速连接", "发送");
		// 快速连接
		activity.connect = new SendLanTask(DeviceHelper.convertMac(activity.mac), activity.ssid, activity.passWord);
		activity.connect.sendQuickConnect();
	}
}
