package com.garritia.smarthome.tongfangUI.widget.wheelview.adapter;

/**
 * The items a WheelView shows, by index from 0 to getItemsCount() - 1.
 */
public interface WheelViewAdapter {
	public int getItemsCount();

	public CharSequence getItemText(int index);
}
