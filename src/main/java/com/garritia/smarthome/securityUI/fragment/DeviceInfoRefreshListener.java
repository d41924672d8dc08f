/*
 * Handles a pull-to-refresh gesture on the device info screen. It stamps the header with the
 * current date and time, asks AppController to refresh devices, and then starts a
 * DeviceInfoRefreshTask that ends the refresh later.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.text.format.DateUtils;

import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;

/**
 * 说明：设备信息界面 下拉刷新 监听
 */
class DeviceInfoRefreshListener implements OnRefreshListener {

    final SecurityDeviceInfoFragment securityDeviceInfoFragment;

    DeviceInfoRefreshListener(SecurityDeviceInfoFragment securityDeviceInfoFragment){
        this.securityDeviceInfoFragment = securityDeviceInfoFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // FORMAT_ABBREV_ALL shortens month and weekday names in the label.
        String label = DateUtils.formatDateTime(AppController.getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        AppController.getInstance().refreshDevices();
        Logger.log("下拉刷新","---->handlerPostToRefresh");
        // A new task is built on each pull because an AsyncTask instance can be executed only
        // once.
        new DeviceInfoRefreshTask(securityDeviceInfoFragment).execute();
    }
}
