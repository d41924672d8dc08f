/*
 * Waits five seconds off the UI thread. Then it closes the info fragment's pull-to-refresh scroll
 * view and redraws the sensor list using the fragment's current sort.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.AsyncTask;

import com.garritia.smarthome.dal.SmartDevice;

import java.util.List;

/**
 * 说明：设备信息界面 传感器列表 下拉刷新
 * 参数：Void->传入参数类型 void->进度表示类型 List<SmartDevice>->后台处理返回结果类型
 */
class DeviceInfoRefreshTask extends AsyncTask<Void, Void, List<SmartDevice>> {

    final SecurityDeviceInfoFragment securityDeviceInfoFragment;

    DeviceInfoRefreshTask(SecurityDeviceInfoFragment securityDeviceInfoFragment) {
        this.securityDeviceInfoFragment = securityDeviceInfoFragment;
    }

    @Override
    protected List<SmartDevice> doInBackground(Void... params) {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {

        }
        return securityDeviceInfoFragment.smartDeviceList;
    }

    @Override
    protected void onPostExecute(List<SmartDevice> result) {
        // onPostExecute runs on the UI thread, so touching the scroll view and redrawing is
        // allowed here; the returned list is not used beyond the super call.
        securityDeviceInfoFragment.pullToRefreshScrollView.onRefreshComplete();
        securityDeviceInfoFragment.updateData(securityDeviceInfoFragment.sort);
        super.onPostExecute(result);
    }
}
