/*
 * Turns a slide of the row switch into a command for a connected socket device, or starts a login
 * when the device is disconnected.
 */
package com.garritia.smarthome.securityUI.adapter;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.DeviceCommand;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

/**
 * 开关切换按钮
 */
class DeviceSwitchListener implements SwitchListener {
	final DeviceListAdapter adapter;
	final SmartDevice device;

	DeviceSwitchListener(DeviceListAdapter adapter, SmartDevice device) {
		this.adapter = adapter;
		this.device = device;
	}

	@Override
	public void onSwitched(boolean isSwitchOn) {
		if (device.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
			final SocketDevice currentDevice = (SocketDevice) device;
			currentDevice.incrementDeviceNumber();
			// The isSwitchOn argument is not used. The command inverts the stored state of switch
			// 0, so a stored on sends off.
			boolean isOn = currentDevice.getSwitchStates()[0];
			DeviceCommand command = new DeviceCommand(0, !isOn);
			currentDevice.sendCommands(new DeviceCommand[] { command});
		} else {
			Logger.log("设备状态", "当前设备没有连接:" + device.getSmartDeviceState());
			// Only a disconnected device is moved to the login state. Other non-connected states
			// are only logged.
			if (device.getSmartDeviceState() == DeviceConnectState.DISCONNECT_DEVICE) {
				device.changeState(DeviceConnectState.LOGIN_DEVICE);
			}
		}
	}
}
