/*
 * Tracks the name field's focus in the holder. When focus is lost, it saves the edited text as the
 * device model through the user's updateAddName.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.view.View;

import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;

class NameFocusListener implements View.OnFocusChangeListener {

	final DeviceAlarmAdapter adapter;
	final DeviceGroupHolder holder;
	final SmartDevice device;

	NameFocusListener(DeviceAlarmAdapter adapter, DeviceGroupHolder holder,
			SmartDevice device) {
		this.adapter = adapter;
		this.holder = holder;
		this.device = device;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		holder.focused = focused;
		Logger.log("adapter", "焦点改变"+holder.focused);
		if (!focused) {
			// 失去焦点时结束修改，判断是否需要更新名字
			String name = holder.addressEdit.getText().toString();
			// An empty name is saved without validation. A non-empty name must pass
			// InputValidator.isValidName; if it fails, the field is reset to the stored model.
			if (name.getBytes().length==0) {
				device.setDeviceModel(name);
				securityUserManage.getShare().getUser()
						.updateAddName(device.getDeviceId(), name);
				adapter.setNameText(device, holder.addressEdit);
			} else {
				if (!InputValidator.isValidName(name)) {
					Logger.log("您的输入格式有误");
					adapter.setNameText(device, holder.addressEdit);
				} else if (!name.equals(device.getDeviceModel())) {
					// 只有与当前名字不同时才更新
					device.setDeviceModel(name);
					// The model is updated locally before the user record, and the field is then
					// redisplayed from the device.
					securityUserManage.getShare().getUser()
							.updateAddName(device.getDeviceId(), name);
					adapter.setNameText(device, holder.addressEdit);
				}
			}
		}
	}
}
