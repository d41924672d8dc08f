/*
 * Caches the type name, MAC, location and switch views of one DeviceListAdapter row, stored as its
 * tag.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

public class DeviceListHolder {
	TextView nameView;
	TextView macView;
	TextView locationView;
	SlipSwitch switchView;
	final DeviceListAdapter adapter;
	
	public DeviceListHolder(DeviceListAdapter adapter){
		this.adapter=adapter;
	}
}
