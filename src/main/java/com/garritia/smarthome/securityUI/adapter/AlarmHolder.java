/*
 * Holds the name and time views of one alarm child row, which is stored as the row's view tag.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.TextView;

public class AlarmHolder {
	TextView nameView;
	TextView timeView;
	final DeviceAlarmAdapter adapter;
	
	public AlarmHolder(DeviceAlarmAdapter adapter) {
		this.adapter=adapter;
	}
}
