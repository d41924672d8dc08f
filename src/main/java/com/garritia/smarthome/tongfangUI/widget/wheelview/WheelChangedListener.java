package com.garritia.smarthome.tongfangUI.widget.wheelview;

/**
 * Hears a wheel that the user drags: onWheelScrolling when a drag starts moving the wheel,
 * onWheelScrolled when it has stopped on its new current item. setCurrentItem calls neither.
 */
public interface WheelChangedListener {
	public void onWheelScrolling(WheelView wheelView);

	public void onWheelScrolled(WheelView wheelView);
}
