/*
 * Responds to a tap on a home-screen shortcut item. For a type-1 shortcut it looks up the device
 * by MAC in the device manager's map. The control command is sent only when the device exists,
 * supports operating state 4 and is connected; in that case the device's counter is incremented
 * first.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garritia.smarthome.bll.manage.DesktopShortcutManage;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;

class HomeShortcutClickListener implements OnItemClickListener{
	final HomeFragment fragment;
	HomeShortcutClickListener(HomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DesktopShortcutInfo shortcut = (DesktopShortcutInfo)parent.getItemAtPosition(position);
		
		// Only type 1 has a case; a shortcut of any other type falls through and the tap does
		// nothing.
		switch(shortcut.getDesktopShortcutType()){
			case 1:{
				SmartDevice smartDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(shortcut.getDeviceMac());
				if(smartDevice != null && smartDevice.hasOperatingState(4)){
					// An offline device is logged (the message says the current device is not
					// online) and skipped without sending a command.
					if(smartDevice.getSmartDeviceState() != DeviceConnectState.CONNECT_DEVICE){
						Logger.log("当前设备未在线");
						break;
					}
					// The device counter is bumped before the shortcut's control command goes out,
					// and only on this connected path.
					smartDevice.incrementDeviceNumber();
					DesktopShortcutManage.defaultManager().sendDesktopShortcutControl(shortcut);
				}
				break;
			}
		}	

	}

}
