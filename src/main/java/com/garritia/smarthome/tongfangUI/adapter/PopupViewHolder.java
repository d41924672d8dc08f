/*
 * Holds a popup row's text view, kept as the row's tag by PopupListAdapter.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.TextView;

public class PopupViewHolder {
	final PopupListAdapter adapter;

	TextView itemText;

	public PopupViewHolder(PopupListAdapter popupListAdapter) {
		adapter = popupListAdapter;
	}
}
