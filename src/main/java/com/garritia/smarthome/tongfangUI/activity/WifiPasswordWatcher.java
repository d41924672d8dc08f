/*
 * Copies the password field into the activity's passWord on every edit and gates the next button
 * on its byte length.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garritia.smarthome.util.Logger;

class WifiPasswordWatcher
		implements TextWatcher
{
	final DeviceWifiSetActivity activity;
	
	WifiPasswordWatcher(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		activity.passWord = activity.et_wifi_password.getText().toString();
		if (!TextUtils.isEmpty(activity.passWord))
		{
			// Over 64 bytes disables next with a toast. An empty password enables it, unlike an
			// empty name.
			if (activity.passWord.getBytes().length > 64)
			{
				Logger.toast("当前WIFI密码不能大于64位");
				activity.btn_next.setEnabled(false);
			}
			else activity.btn_next.setEnabled(true);
		}
		else
		{
			// This watcher and WifiNameWatcher both set btn_next, so the field edited last decides
			// its state.
			activity.btn_next.setEnabled(true);
		}
	}
}
