package com.garritia.smarthome.tongfangUI.widget.pullRefresh;

/**
 * Called when the user pulls a PullToRefreshBase far enough and lets go, or when setRefreshing()
 * starts a refresh. The listener ends it with onRefreshComplete().
 */
public interface OnRefreshListener {
	public void onRefresh(PullToRefreshBase refreshView);
}
