/*
 * Caches one family row's views, found once when the row is inflated, so FamilyAdapter.bindView
 * can reach them on reuse without findViewById.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter辅助类  最大限度的让Adapter里面少FindView，从而提高Adapter效率
 */
 public class FamilyViewHolder {
	final FamilyAdapter adapter;

	ImageView managerIcon;
	ImageView portraitIcon;
	TextView nickText;
	ImageView editIcon;

	ImageView deleteIcon;

	public FamilyViewHolder(FamilyAdapter familyAdapter) {
		adapter = familyAdapter;
	}
}
