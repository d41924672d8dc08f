package com.garritia.smarthome.tongfangUI.adapter;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

/**
 * Writes the switch state into the bound timer object itself, then sends the timers to the device
 * through the adapter's controller.
 */
class SwitchChangeListener implements SwitchListener {
    final DeviceTimeItem timer;
    final TimeListAdapter outer;

    SwitchChangeListener(TimeListAdapter timeListAdapter, DeviceTimeItem timer) {
        outer = timeListAdapter;
        this.timer = timer;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        timer.enabled = isSwitchOn;
        outer.timerManager.saveTimer(false);
    }
}
