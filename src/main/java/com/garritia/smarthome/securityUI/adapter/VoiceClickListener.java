/*
 * Handles taps on a group row's voice icon. For a connected device, it disables the matching alarm
 * device class chosen by type and version, then redraws the icon from Checkable.check(). A
 * disconnected device is only logged.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.view.View;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.Checkable;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.CoAlarmDevice;
import com.garritia.smarthome.dal.control.ControlDevice;
import com.garritia.smarthome.dal.control.GasAlarmDevice;
import com.garritia.smarthome.dal.control.SmokeAlarmDevice;
import com.garritia.smarthome.dal.control.WaterAlarmDevice;

class VoiceClickListener implements View.OnClickListener {
	final DeviceAlarmAdapter adapter;
	final SmartDevice device;
	final DeviceGroupHolder holder;

	VoiceClickListener(DeviceAlarmAdapter adapter, SmartDevice device,
			DeviceGroupHolder holder) {
		this.adapter = adapter;
		this.device = device;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
			// Type 4 dispatches versions 3, 2 and 1 to the CO, gas and smoke classes. Type 5
			// version 1 maps to the water class and type 3 version 1 to the control class. Any
			// other combination changes nothing before the icon is redrawn.
			if (device.getDeviceType() == 4) {
				if (device.getDevVersion() == 3) {
					((CoAlarmDevice) device).setEnabled(false);
				} else if (device.getDevVersion() == 2) {
					((GasAlarmDevice) device).setEnabled(false);
				} else if (device.getDevVersion() == 1) {
					((SmokeAlarmDevice) device).setEnabled(false);
				}
			} else if (device.getDeviceType() == 5) {
				if (device.getDevVersion() == 1) {
					((WaterAlarmDevice) device).setEnabled(false);
				}
			} else if (device.getDeviceType() == 3) {
				if (device.getDevVersion() == 1) {
					((ControlDevice) device).setEnabled(false);
				}
			}
			
			// The device must implement Checkable here. When check() is false, the off icon is
			// shown and the icon stops taking taps.
			if (((Checkable)device).check()) {
				holder.voiceIcon.setImageResource(R.drawable.voice_on);
				holder.voiceIcon.setClickable(true);
			} else {
				holder.voiceIcon.setImageResource(R.drawable.voice_off);
				holder.voiceIcon.setClickable(false);
			}
		} else {
			Logger.log("当前设备没有连接:" + device.getSmartDeviceState());
		}
	}
}
