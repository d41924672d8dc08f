/*
 * Runs when the user pulls the device list down. It stamps the current date and time as the
 * last-updated label, asks the app controller to refresh devices, hides the fragment's text view,
 * and starts LoadDevicesTask to end the refresh after its delay.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.text.format.DateUtils;
import android.view.View;

import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener{
	final DeviceFragment fragment;

	PullRefreshListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The label is an abbreviated date plus time, for example a short month, the day and the
		// clock time.
		String label = DateUtils.formatDateTime(AppController.getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		AppController.getInstance().refreshDevices();

		fragment.textView.setVisibility(View.INVISIBLE);
		Logger.log("下拉刷新", "---->handlerPostToRefresh");
		// 刷新任务
		new LoadDevicesTask(fragment).execute();
	}
}
