/*
 * Handles a long press on a device row by offering to add a desktop shortcut for it, only for a
 * logged-in user and a device that reports operating state 4.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DeviceFragment fragment;

    DeviceItemLongClickListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        SmartDevice smartDevice = (SmartDevice) adapterView.getItemAtPosition(position);
        // An empty userID means no one is logged in; the press is still consumed.
        if (this.fragment.userID.equals("")) {

            return true;
        }
        if (smartDevice.hasOperatingState(4)) {
            DialogUtils.showSelectDialog(this.fragment.mainSocketActivity, smartDevice.getDeviceName(), "添加快捷图标", new ShortcutAddClickListener(this, smartDevice));
        }
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
