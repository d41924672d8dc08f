/*
 * On a long press of a home shortcut, shows a select dialog titled with the device's name. Its
 * single option, deleting the shortcut icon, leads into the delete confirmation flow.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class HomeShortcutLongClickListener implements OnItemLongClickListener{
	final HomeFragment fragment;
	HomeShortcutLongClickListener(HomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DesktopShortcutInfo shortcut = (DesktopShortcutInfo)parent.getItemAtPosition(position);
		// A null item is ignored, and only type-1 shortcuts get the dialog.
		if(shortcut != null){
			switch(shortcut.getDesktopShortcutType()){
				case 1:{
					SmartDevice smartDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(shortcut.getDeviceMac());
					// Falls back to a fixed label for an expired socket when the MAC is no longer
					// in the device map or the device's name is empty.
					String deviceName = (smartDevice != null && !TextUtils.isEmpty(smartDevice.getDeviceName())) ? smartDevice.getDeviceName() : "已失效插座";
					DialogUtils.showSelectDialog(fragment.mainSocketActivity, deviceName,
							"删除快捷图标", new DeleteShortcutClickListener(this,shortcut));
				}
			}
		}
		// Returns true in every case, so the long press is reported as consumed.
		return true;
	}

}
