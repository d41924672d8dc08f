package com.garritia.smarthome.securityUI.adapter;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

/**
 * Writes the toggle straight into the bound item and sends the timers to the device.
 * The label is updated here without rebinding the row.
 */
class TimeSwitchListener implements SwitchListener {
    final DeviceTimeAdapter adapter;
    final DeviceTimeItem item;
    final ViewHolder holder;

    TimeSwitchListener(DeviceTimeAdapter adapter,
                       DeviceTimeItem deviceTimeItem, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = deviceTimeItem;
        this.holder = viewHolder;
    }

    @Override
    public void onSwitched(boolean flag) {
        item.enabled = flag;
        adapter.deviceTime.saveTimer(false);
        if (flag) {
            holder.switchText.setText("开");
        } else {
            holder.switchText.setText("关");
        }
    }
}
