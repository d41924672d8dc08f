/*
 * Timer task that DeviceWifiHandler runs once, two seconds after a result. It has the device-net
 * manager connect to the chosen Wi-Fi, reopens the activity with the result code and logs it.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

class RestartWifiTask
		extends TimerTask
{
	final DeviceWifiHandler handler;
	final int code;
	final Timer timer;
	
	RestartWifiTask(DeviceWifiHandler handler, int code, Timer timer)
	{
		this.handler = handler;
		this.code = code;
		this.timer = timer;
	}
	
	@Override
	public void run()
	{
		
		handler.activity.deviceNetModeManage
				.connectWifiThread(handler.activity.ssid, handler.activity.passWord, handler.activity.apSsidMac, false);
		// 恢复回到首页
		handler.activity.startActivity(code);
		Logger.log("AP功能设置", "UI发送重启" + code);
		// Cancelling ends this Timer's thread; each result message creates its own Timer.
		timer.cancel();
	}
}
