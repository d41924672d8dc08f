package com.garritia.smarthome.tongfangUI.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round red count shown over the corner of a target view. It is hidden while the count is 0.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padding = dipToPixels(4);
		setPadding(padding, 0, padding, 0);
		setMinWidth(dipToPixels(16));
		setMinHeight(dipToPixels(16));
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.RED);
		shape.setCornerRadius(dipToPixels(8));
		setBackground(shape);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setVisibility(View.GONE);
	}

	/**
	 * Shows the badge over the target: the target is moved into a new FrameLayout that takes its
	 * place and layout in its parent, with the badge on top.
	 */
	public void setTargetView(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
		parent.addView(frame, index, params);
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** Margins in dp. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dipToPixels(left), dipToPixels(top), dipToPixels(right), dipToPixels(bottom));
		setLayoutParams(params);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	private int dipToPixels(int dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
