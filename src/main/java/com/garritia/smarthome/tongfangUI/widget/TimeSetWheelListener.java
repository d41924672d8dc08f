/*
 * Shared wheel callback for TimeSetView that forwards each scrolling and scrolled event unchanged
 * to the view's registered TimeSetListener.
 */
package com.garritia.smarthome.tongfangUI.widget;

import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelChangedListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeSetWheelListener implements WheelChangedListener{
	final TimeSetView timeSetView;
	
	TimeSetWheelListener(TimeSetView timeSetView){
		this.timeSetView = timeSetView;
	}

	@Override
	public void onWheelScrolling(WheelView wheelView) {
		// Reads the listener when the event arrives, so a listener set after construction still
		// receives events, but one must be set by then.
		timeSetView.timeSetListener.onWheelScrolling(wheelView);
	}

	@Override
	public void onWheelScrolled(WheelView wheelView) {
		timeSetView.timeSetListener.onWheelScrolled(wheelView);
		switch (wheelView.getId()) {
		default:
			break;
		}
	}
}
