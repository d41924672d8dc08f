package com.garritia.smarthome.tongfangUI.widget.resideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garritia.security.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Side menu behind an activity's screen. Opening it shrinks the screen by the scale value and
 * slides it aside, showing the background and the menu list (icon and title per row). A tap on
 * the shrunken screen closes it; a swipe in from a screen edge opens it unless that direction is
 * disabled.
 */
public class ResideMenu extends FrameLayout {
	/** The menu on the left; the screen slides right. */
	public static final int DIRECTION_LEFT = 0;
	/** The menu on the right; the screen slides left. */
	public static final int DIRECTION_RIGHT = 1;

	private static final long ANIMATION_MS = 250;
	/** Part of the width the screen slides aside when open. */
	private static final float SLIDE = 0.55f;

	private final ImageView background;
	private final View shadow;
	private final View leftMenu;
	private final ListView menuList;
	private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private View content;
	private ResideMenuListener menuListener;
	private float scaleValue = 0.5f;
	private boolean shadowEnabled;
	private int disabledSwipeDirection = -1;
	private boolean opened;

	private final int touchSlop;
	private final int edgeWidth;
	private float downX;
	private float downY;
	private int swipeDirection;
	private boolean closeOnUp;

	public ResideMenu(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu, this);
		background = (ImageView) findViewById(R.id.iv_background);
		shadow = findViewById(R.id.iv_shadow);
		leftMenu = findViewById(R.id.sv_left_menu);
		menuList = (ListView) findViewById(R.id.menuList);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeWidth = (int) (24 * getResources().getDisplayMetrics().density);
	}

	/** Puts the menu behind the activity's screen. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeViewAt(0);
		addView(content);
		decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBackground(int imageResource) {
		background.setImageResource(imageResource);
	}

	public void setShadowEnabled(boolean enabled) {
		shadowEnabled = enabled;
	}

	public void setScaleValue(float scale) {
		scaleValue = scale;
	}

	public void setMenuListener(ResideMenuListener listener) {
		menuListener = listener;
	}

	/** Stops the swipe that would open the menu of the given direction. */
	public void setSwipeDirectionDisable(int direction) {
		disabledSwipeDirection = direction;
	}

	/** Adds one row per icon and title, at the same index in both arrays. */
	public void addMenuItems(int[] icons, String[] titles, Context context) {
		for (int i = 0; i < icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", icons[i]);
			item.put("title", titles[i]);
			items.add(item);
		}
		menuList.setAdapter(new SimpleAdapter(context, items, R.layout.residemenu_item,
				new String[] { "icon", "title" }, new int[] { R.id.iv_icon, R.id.tv_title }));
	}

	public void clearMenuItems() {
		items.clear();
		menuList.setAdapter(null);
	}

	/** The listener gets the row's position, the index into the arrays given to addMenuItems. */
	public void setMenuOnItemClickListener(AdapterView.OnItemClickListener listener) {
		menuList.setOnItemClickListener(listener);
	}

	public void openMenu(int direction) {
		if (opened) {
			return;
		}
		opened = true;
		leftMenu.setVisibility(direction == DIRECTION_LEFT ? View.VISIBLE : View.GONE);
		float slide = (direction == DIRECTION_LEFT ? SLIDE : -SLIDE) * getWidth();
		shadow.setVisibility(shadowEnabled ? View.VISIBLE : View.GONE);
		shadow.animate().scaleX(scaleValue + 0.05f).scaleY(scaleValue + 0.05f).translationX(slide)
				.setDuration(ANIMATION_MS);
		content.animate().scaleX(scaleValue).scaleY(scaleValue).translationX(slide)
				.setDuration(ANIMATION_MS);
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		shadow.animate().scaleX(1f).scaleY(1f).translationX(0).setDuration(ANIMATION_MS);
		content.animate().scaleX(1f).scaleY(1f).translationX(0).setDuration(ANIMATION_MS);
		leftMenu.setVisibility(View.GONE);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			Rect screen = new Rect();
			content.getHitRect(screen);
			closeOnUp = opened && screen.contains((int) downX, (int) downY);
			swipeDirection = downX < edgeWidth ? DIRECTION_LEFT
					: downX > getWidth() - edgeWidth ? DIRECTION_RIGHT : -1;
			return closeOnUp;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (!opened && swipeDirection != -1 && swipeDirection != disabledSwipeDirection
					&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
					&& (dx > 0) == (swipeDirection == DIRECTION_LEFT)) {
				openMenu(swipeDirection);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While open, touches that nothing else takes end here.
		boolean handled = opened;
		if (event.getAction() == MotionEvent.ACTION_UP && closeOnUp) {
			closeOnUp = false;
			closeMenu();
		}
		return handled;
	}
}
