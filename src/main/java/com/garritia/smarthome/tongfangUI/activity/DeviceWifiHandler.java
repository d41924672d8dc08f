/*
 * For what = 1 it stops the search animation and, 2000 ms later, runs RestartWifiTask with the
 * result code on a new Timer.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class DeviceWifiHandler
		extends Handler
{
	final DeviceWifiSetActivity activity;
	
	DeviceWifiHandler(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 1 :
				// obj must be a boxed Integer; any other type throws ClassCastException, and null
				// throws NullPointerException.
				int code = (int) msg.obj;
				activity.iv_search.clearAnimation();
				Timer timer = new Timer();
				timer.schedule(new RestartWifiTask(this, code, timer), 2000l);
				break ;
		}
	}
}
