/*
 * Posted runnable that puts the device list into its refreshing state; it does nothing if the
 * fragment's pull-refresh list does not exist yet.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import com.garritia.smarthome.util.Logger;

class RefreshCompleteRunnable implements Runnable{
	final DeviceFragment fragment;
	RefreshCompleteRunnable(DeviceFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run(){
		if (null != fragment.pullrefreshlist) {
			fragment.pullrefreshlist.setRefreshing();
			Logger.log("下拉刷新","---->handlerPostToRefresh");
		}
	}
}
