/*
 * Caches a shortcut cell's icon and name views so DeviceShortcutAdapter finds them once per
 * inflated cell.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShortcutViewHolder {
	ImageView iconImage;
	TextView nameText;
	
	final DeviceShortcutAdapter adapter;

	public ShortcutViewHolder(DeviceShortcutAdapter deviceShortcutAdapter){
		adapter = deviceShortcutAdapter;
	}
}
