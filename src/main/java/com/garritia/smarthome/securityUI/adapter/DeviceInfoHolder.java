/*
 * Caches the name, MAC and state views of one DeviceInfoAdapter row, stored as its view tag.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DeviceInfoHolder {
	TextView nameView;
	TextView macView;
	ImageView stateView;
	final DeviceInfoAdapter adapter;
	public DeviceInfoHolder(DeviceInfoAdapter adapter){
		this.adapter=adapter;
	}
}
