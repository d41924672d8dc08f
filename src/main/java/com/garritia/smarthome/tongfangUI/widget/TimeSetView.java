/*
 * Twelve-hour time picker built from three wheels: a two-item morning/afternoon wheel, a cyclic
 * 1–12 hour wheel and a cyclic 0–59 minute wheel. Setters move the wheels to a given time and
 * return this for chaining, and the text getters read labels back from the adapters by index.
 * Scroll events from all three wheels pass through one shared TimeSetWheelListener to the
 * TimeSetListener registered here.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.ArrayWheelAdapter;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.NumericWheelAdapter;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelChangedListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

public class TimeSetView extends LinearLayout {

	private WheelView amPmWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	private ArrayWheelAdapter<String> amPmAdapter;
	private NumericWheelAdapter hourAdapter;
	private NumericWheelAdapter minuteAdapter;

	/**
	 * Package-private so TimeSetWheelListener can read it; it must be set through
	 * setOnTimeSetListener before any wheel is scrolled.
	 */
	TimeSetListener timeSetListener;

	/**
	 * One listener instance serves all three wheels. It is created by a field initializer, which
	 * runs before the constructor body, so initViews can register it.
	 */
	private WheelChangedListener wheelListener = new TimeSetWheelListener(
			this);

	public TimeSetView(Context context) {
		this(context, null);
	}

	public TimeSetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public TimeSetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);

	}

	private void initViews(Context context) {

		// Inflated without a parent and added below with MATCH_PARENT params, so the layout root's
		// own layout params are not used.
		View view = LayoutInflater.from(context).inflate(
				R.layout.time_set_view, null);

		amPmWheel = (WheelView) view.findViewById(R.id.text_am_pm);
		amPmWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);

		hourWheel = (WheelView) view.findViewById(R.id.hour);
		hourWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);

		minuteWheel = (WheelView) view.findViewById(R.id.minute);
		minuteWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);

		// Index 0 is morning and index 1 is afternoon; setAmPm depends on this order.
		String[] amPmArr = { "上午", "下午" };
		amPmAdapter = new ArrayWheelAdapter<String>(context, amPmArr);
		amPmWheel.setViewAdapter(amPmAdapter);
		amPmWheel.setCyclic(false);
		amPmWheel.addWheelChangedListener(wheelListener);

		// Hours run from 1 to 12, so a wheel index is the hour minus one.
		hourAdapter = new NumericWheelAdapter(context, 1, 12, false);
		
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.addWheelChangedListener(wheelListener);

		minuteAdapter = new NumericWheelAdapter(context, 0, 59, true);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.addWheelChangedListener(wheelListener);

		// Only the hour and minute wheels are set to seven visible rows; the morning/afternoon
		// wheel keeps its default.
		hourWheel.setVisibleItems(7);
		minuteWheel.setVisibleItems(7);

		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public TimeSetView setHour(int hour) {
		Logger.log("时间打印", "hour:--->" + hour);
		// Converts the hour to a zero-based index: 3 selects index 2 and 12 selects index 11.
		hourWheel.setCurrentItem(hour - 1);
		return this;
	}

	public TimeSetView setAmPm(String timeText) {
		// Any text other than the morning label selects afternoon, including unknown strings; a
		// null text throws.
		int amPmIndex = timeText.equals("上午") ? 0 : 1;
		amPmWheel.setCurrentItem(amPmIndex);
		return this;
	}

	public TimeSetView setMinute(int minute) {
		Logger.log("时间打印", "Minute:--->" + minute);
		// Minutes start at 0, so the minute value is used directly as the index.
		minuteWheel.setCurrentItem(minute);
		return this;
	}

	public String getAmPmText(int index) {
		// The argument is an adapter position, not a time value; for example, getHourText(0)
		// returns the text for hour 1.
		return amPmAdapter.getItemText(index).toString();
	}

	public String getHourText(int index) {
		return this.hourAdapter.getItemText(index).toString();

	}

	public String getMinuteText(int index) {
		return minuteAdapter.getItemText(index).toString();
	}

	public void setOnTimeSetListener(TimeSetListener timeSetListener) {
		this.timeSetListener = timeSetListener;
	}

}
