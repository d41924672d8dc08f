/*
 * Handles a tap on a device row: a connected device opens its detail activity, passing its MAC
 * under the "mac" extra. Any other device only gets a toast with its name saying it is offline.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.DeviceConnectState;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.activity.DeviceSocketInfoActivity;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceFragment fragment;

    DeviceItemClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SmartDevice smartDevice = (SmartDevice) adapterView.getItemAtPosition(position);
        // Only CONNECT_DEVICE opens the details; every other connect state falls through to the
        // toast.
        if (smartDevice.getSmartDeviceState() == DeviceConnectState.CONNECT_DEVICE) {
            Intent allsockets = new Intent(this.fragment.getMainSocketActivity(), DeviceSocketInfoActivity.class);
            allsockets.putExtra("mac", smartDevice.getDeviceMac());
            this.fragment.getMainSocketActivity().startActivity(allsockets);
            return;
        }
        Logger.toast(smartDevice.getDeviceName() + "，设备未在线");
    }
}
