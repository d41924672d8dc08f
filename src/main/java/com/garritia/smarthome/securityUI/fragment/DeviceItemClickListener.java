/*
 * Opens the device info screen for a tapped row in the device control list and passes the device's
 * MAC as the "mac" extra. Rows whose device is not in the CONNECT_DEVICE state only log that the
 * device is offline.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.activity.SecurityDeviceInfoActivity;

/**
 * 说明：主界面 设备列表 项目点击事件监听
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final SecurityDeviceControlFragment controlFragment;

    DeviceItemClickListener(SecurityDeviceControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击进入设备信息界面
        SmartDevice device = (SmartDevice) parent.getItemAtPosition(position);
        // getItemAtPosition returns the adapter's item, which must be a SmartDevice or the cast
        // above throws.
        DeviceConnectState state = device.getSmartDeviceState();
        // Any state other than CONNECT_DEVICE falls to the else branch, and no screen opens.
        if (state == DeviceConnectState.CONNECT_DEVICE) {
            Intent intent = new Intent( controlFragment.getActivity(), SecurityDeviceInfoActivity.class);
            intent.putExtra("mac", device.getDeviceMac());
            controlFragment.getActivity().startActivity(intent);
        } else {
            Logger.log(device.getDeviceName() + "，设备未在线");
        }
    }
}
