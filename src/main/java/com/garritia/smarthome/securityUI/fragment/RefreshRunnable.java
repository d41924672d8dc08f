/*
 * Delayed task that puts the device list tab's pull-to-refresh list into its refreshing state.
 */
package com.garritia.smarthome.securityUI.fragment;

import com.garritia.smarthome.util.Logger;

class RefreshRunnable implements Runnable {
	final SecurityDeviceControlFragment fragment;

	RefreshRunnable(SecurityDeviceControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Null until the fragment's view has been built, and then the task does nothing.
		if (fragment.pullrefreshlist != null) {
			fragment.pullrefreshlist.setRefreshing();
			Logger.log("下拉刷新", "---->handlerPostToRefresh");
		}
	}
}
