package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A refreshable view with a header above it. When the view is scrolled to its top, pulling down
 * opens the header; letting go once it is fully open calls the OnRefreshListener and keeps the
 * header showing until onRefreshComplete(). Views declared inside it in XML go into the
 * refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** The header opens by half the finger's travel. */
	private static final float FRICTION = 2.0f;

	private final LoadingLayout header;
	private T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean dragging;
	private float initialY;
	private int pull;
	private final int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context);
		addView(header, LayoutParams.MATCH_PARENT, 0);
		T view = createRefreshableView(context);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		refreshableView = view;
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its top, so a pull down opens the header. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/** Shows the header in its refreshing state and calls the listener, as a full pull does. */
	public final void setRefreshing() {
		refreshing = true;
		header.setHeaderHeight(header.getContentHeight());
		header.refreshing();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	/** Ends a refresh and closes the header. */
	public final void onRefreshComplete() {
		refreshing = false;
		header.reset();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView == null) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) refreshableView).addView(child, index, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && isReadyForPull() && event.getY() - initialY > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			return !refreshing && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			dragging = !refreshing;
			if (dragging) {
				pull = Math.max(0, (int) ((event.getY() - initialY) / FRICTION));
				header.setHeaderHeight(pull);
				header.pulled(pull >= header.getContentHeight());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (pull >= header.getContentHeight()) {
					setRefreshing();
				} else {
					header.reset();
				}
				pull = 0;
				return true;
			}
			break;
		}
		return false;
	}
}
