/*
 * Enables the next button on the Wi-Fi setup screen only while the network name field holds 1 to
 * 31 bytes in the platform default charset.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class WifiNameWatcher
		implements TextWatcher
{
	
	final DeviceWifiSetActivity activity;
	
	WifiNameWatcher(DeviceWifiSetActivity activity)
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
		String charSequence = activity.tv_wifi_name.getText().toString();
		if (!TextUtils.isEmpty(charSequence))
		{
			// Length is counted in bytes, not characters: for example, 11 Chinese characters are
			// 33 bytes in UTF-8 and disable the button.
			if (charSequence.getBytes().length > 31)
			{
				activity.btn_next.setEnabled(false);
			}
			else activity.btn_next.setEnabled(true);
		}
		else
		{
			activity.btn_next.setEnabled(false);
		}
	}
}
