/*
 * Drags WheelView instances with synthetic touch events and checks the item they land on and the
 * listener calls they make. Each wheel is measured with five visible items, and drag turns a row
 * count into pixels from the measured height, so moves are given in rows. The numeric minute
 * wheels here are cyclic and wrap around; the two-item array wheel is not and stops at its ends.
 */
package com.garritia.smarthome.tongfangUI.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelChangedListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.ArrayWheelAdapter;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.NumericWheelAdapter;
import com.garritia.smarthome.tongfangUI.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Listener calls from every wheel made in the test, in order, as "scrolling n" or "scrolled
	 * n".
	 */
	private final List<String> heard = new ArrayList<String>();

	@Test
	public void dragChangesItemAndNotifies() {
		NumericWheelAdapter minutes = new NumericWheelAdapter(activity, 0, 59, true);
		WheelView wheel = wheel(minutes, true);
		// Dragging up 2.2 rows ends on item 2, a whole row. The listener hears scrolling once
		// while still at 0 and scrolled once at 2, and the adapter shows that minute as 02.
		drag(wheel, -2.2f);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals("[scrolling 0, scrolled 2]", heard.toString());
		assertEquals("02", minutes.getItemText(wheel.getCurrentItem()).toString());
	}

	@Test
	public void cyclicWheelWrapsAndOtherStopsAtEnds() {
		WheelView minute = wheel(new NumericWheelAdapter(activity, 0, 59, true), true);
		// Dragging down 1.2 rows from item 0 wraps round to the last minute, 59.
		drag(minute, 1.2f);
		assertEquals(59, minute.getCurrentItem());

		WheelView amPm = wheel(new ArrayWheelAdapter<String>(activity, new String[] { "上午", "下午" }), false);
		// The non-cyclic wheel cannot go before item 0, and dragging 3.4 rows up from there stops
		// at its last item, 1.
		drag(amPm, 1.2f);
		assertEquals(0, amPm.getCurrentItem());
		drag(amPm, -3.4f);
		assertEquals(1, amPm.getCurrentItem());
	}

	private WheelView wheel(WheelViewAdapter adapter, boolean cyclic) {
		final WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(adapter);
		wheel.setCyclic(cyclic);
		wheel.setVisibleItems(5);
		wheel.addWheelChangedListener(new WheelChangedListener() {
			public void onWheelScrolling(WheelView w) { heard.add("scrolling " + w.getCurrentItem()); }
			public void onWheelScrolled(WheelView w) { heard.add("scrolled " + w.getCurrentItem()); }
		});
		// Measuring gives the wheel a height, from which drag works out its row size.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return wheel;
	}

	/** Drags by the given number of rows; negative is up, towards later items. */
	private static void drag(WheelView wheel, float rows) {
		// Row height is the measured height over the five visible items; if the wheel measured 250
		// px, a row would be 50 px.
		float row = wheel.getMeasuredHeight() / 5f;
		long now = SystemClock.uptimeMillis();
		float y = 200;
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Four equal steps reach the target: for -2.2 rows at 50 px a row, the finger goes from
		// 200 to 172.5, 145, 117.5 and 90, and lifts at 90.
		for (int i = 1; i <= 4; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + rows * row * i / 4, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + rows * row, 0));
	}
}
