/*
 * Supplies a plain ListView as PullToRefreshBase's refreshable view and decides when a downward
 * pull may open the header.
 */
package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its first row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// Returns true for an empty list, or when row 0 is shown with its top at or below the top
		// padding. For example, a first row whose top is 10 px above the padding is partly
		// scrolled off, so the pull scrolls the list instead.
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}
}
