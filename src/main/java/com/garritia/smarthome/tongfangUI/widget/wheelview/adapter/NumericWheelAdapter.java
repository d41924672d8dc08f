package com.garritia.smarthome.tongfangUI.widget.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Shows the numbers from min to max; with twoDigits they are zero-padded ("05"). Index 0 is min.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final int min;
	private final int max;
	private final boolean twoDigits;

	public NumericWheelAdapter(Context context, int min, int max, boolean twoDigits) {
		this.min = min;
		this.max = max;
		this.twoDigits = twoDigits;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = min + index;
		return twoDigits ? String.format(Locale.US, "%02d", value) : String.valueOf(value);
	}
}
