/*
 * Turns progress, failure and success reports from a device network-mode setup into UI actions on
 * DeviceWifiSetActivity. A timeout and an AP_OK success each post a message with what = 1 to the
 * activity's handler, carrying DeviceFragment.ERROR or DeviceFragment.OK as the outcome. An AP_ING
 * success instead sends the activity's stored ssid and password to the reported device, when that
 * device supports AP setting.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.os.Message;

import com.garritia.smarthome.bll.manage.DeviceNetModeManage;
import com.garritia.smarthome.bll.manage.DeviceNetModeManage.DeviceNetModeResult;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.device.ApSettingCallback;
import com.garritia.smarthome.tongfangUI.fragment.DeviceFragment;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

class DeviceNetModeResultHandler implements DeviceNetModeResult
{
	final DeviceWifiSetActivity activity;

	DeviceNetModeResultHandler(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void addProgress(DeviceNetModeResult.Progress progress, int count)
	{
	}

	@Override
	public void addFail(DeviceNetModeResult.Fail fail)
	{
		// Only a timeout is acted on; any other failure kind leaves the screen unchanged.
		if (fail == DeviceNetModeResult.Fail.TIME_OUT)
		{
			Logger.toast("插座AP连接超时,请检查插座是否处于AP模式");
			Message msgEnd = new Message();
			// what = 1 selects the result case in the handler, and obj carries the outcome code.
			msgEnd.what = 1;
			msgEnd.obj = DeviceFragment.ERROR;
			activity.handler.sendMessage(msgEnd);
		}
	}

	@Override
	public void addSuccess(DeviceNetModeResult.NetMode mode, EventMessage event)
	{
		// A null event has no device to read, so both success cases are skipped.
		if (event == null) return;

		switch (mode)
		{
			case AP_ING :
				Logger.log("AP功能设置", "addSuccess-->连接成功AP_ING");
				SmartDevice device = (SmartDevice) event.data;
				// A device that is not an ApSettingCallback gets no Wi-Fi config, and this method
				// posts nothing for it.
				if (device instanceof ApSettingCallback)
				{
					((ApSettingCallback) device).sendWifiConfig(activity.ssid, activity.passWord);
				}
				break ;

			case AP_OK :
				Logger.log("AP功能设置", "addSuccess-->连接成功AP_OK");

				Message msgEnd = new Message();
				msgEnd.what = 1;
				msgEnd.obj = DeviceFragment.OK;
				activity.handler.sendMessage(msgEnd);
				break ;
		}
	}

	@Override
	public void needSelectGateway(DeviceNetModeManage net)
	{
	}

}
