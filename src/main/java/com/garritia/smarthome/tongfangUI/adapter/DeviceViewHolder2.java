package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views of one shortcut cell.
 */
public class DeviceViewHolder2 {
	ImageView iconImage;
	TextView nameText;
	
	final DeviceShortcutAdapter adapter;

	public DeviceViewHolder2(DeviceShortcutAdapter deviceShortcutAdapter){
		adapter = deviceShortcutAdapter;
	}
}
