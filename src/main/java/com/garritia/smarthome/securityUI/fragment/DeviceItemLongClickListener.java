/*
 * Long-press listener for the device list that does nothing and returns false, so the long press
 * is reported as not consumed.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 说明：设备列表长按设备
 */
class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SecurityDeviceControlFragment controlFragment;

    DeviceItemLongClickListener(SecurityDeviceControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
