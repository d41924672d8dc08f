/*
 * Caches the views of a device group row. focused mirrors whether the name field has focus, and
 * AddClickListener reads it to decide whether to start editing.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 家端设备列表中组视图的控件持有者
 */
public class DeviceGroupHolder {
	TextView nameView;
	EditText addressEdit;
	ImageView addIcon;
	ImageView voiceIcon;
	final DeviceAlarmAdapter adapter;
	boolean focused;
	
	public DeviceGroupHolder(DeviceAlarmAdapter adapter){
		this.adapter=adapter;
		focused=false;
	}
}
