/*
 * When a network is picked from the popup list, it copies the name at that position in wifiList
 * into the name field and closes the popup.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceWifiItemClickListener
		implements AdapterView.OnItemClickListener
{
	final DeviceWifiSetActivity activity;
	
	DeviceWifiItemClickListener(DeviceWifiSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.tv_wifi_name.setText(activity.wifiList.get(position));
		DialogUtils.dismissPopup();
	}
}
