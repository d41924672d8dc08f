/*
 * Opens a ResideMenu attached to a bare activity, clicks one of its two items and taps the
 * shrunken screen, checking that the listeners hear open, the item and close in that order.
 */
package com.garritia.smarthome.tongfangUI.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.widget.resideMenu.ResideMenu;
import com.garritia.smarthome.tongfangUI.widget.resideMenu.ResideMenuListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResideMenuTest {

	@Test
	public void opensItemClickReachesListenerAndTapOnScreenCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(new FrameLayout(activity));
		final List<String> heard = new ArrayList<String>();
		ResideMenu menu = new ResideMenu(activity);
		menu.setScaleValue(0.8f);
		menu.attachToActivity(activity);
		menu.setMenuListener(new ResideMenuListener() {
			public void openMenu() { heard.add("open"); }
			public void closeMenu() { heard.add("close"); }
		});
		menu.addMenuItems(new int[] { android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_help },
				new String[] { "添加设备", "帮助" }, activity);
		menu.setMenuOnItemClickListener((parent, view, position, id) -> heard.add("item " + position));
		// Runs queued main-looper work so the menu is attached and laid out before it is opened.
		shadowOf(Looper.getMainLooper()).idle();

		menu.openMenu(ResideMenu.DIRECTION_LEFT);
		// Advances the main looper one second so the opening animation can finish before the menu
		// list is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) menu.findViewById(R.id.menuList);
		// The list's parent must be visible once the menu is open.
		assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
		// Clicks position 1, the second item, which the item listener records as item 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		// The shrunken screen is the menu's top child; a tap on it closes the menu.
		Rect screen = new Rect();
		// The hit rect is in the menu's coordinates, so its centre is a point on the shrunken
		// screen for a tap dispatched to the menu.
		menu.getChildAt(menu.getChildCount() - 1).getHitRect(screen);
		tap(menu, screen.centerX(), screen.centerY());
		assertEquals("[open, item 1, close]", heard.toString());
	}

	/**
	 * A down and up at the same point and time with no move between, so it counts as a tap and not
	 * a drag.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
