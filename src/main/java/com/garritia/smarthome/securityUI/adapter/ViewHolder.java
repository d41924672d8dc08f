/*
 * The fields are package-private so that DeviceTimeAdapter, in the same package, fills and reads
 * them directly. Each holder also keeps a final reference to the adapter it was constructed with.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

/**
 * Caches one timer row's views so recycled rows skip findViewById.
 */
public class ViewHolder {
	SlipSwitch switchView;
	TextView switchText;
	TextView amPmText;
	TextView timeText;
	TextView weekOne;
	TextView weekTwo;
	TextView weekThree;
	TextView weekFour;
	TextView weekFive;
	TextView weekSix;
	TextView weekSeven;
	TextView onceText;
	LinearLayout weekLayout;
	final DeviceTimeAdapter adapter;

	public ViewHolder(DeviceTimeAdapter adapter) {
		this.adapter = adapter;
	}
}
