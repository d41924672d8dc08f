/*
 * Callback pair that TimeSetView forwards from its wheels: one call while a wheel scrolls, one
 * when scrolling ends.
 */
package com.garritia.smarthome.tongfangUI.widget;

import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

public  interface TimeSetListener{
	public abstract void onWheelScrolling(WheelView  wheelView );

	public abstract void onWheelScrolled(WheelView   wheelView );
}
