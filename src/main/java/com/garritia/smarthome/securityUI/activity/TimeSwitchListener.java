/*
 * Copies each on/off switch change into the enabled flag of the entry being edited on
 * SecurityTimeSetActivity.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

class TimeSwitchListener implements SwitchListener {
    private final SecurityTimeSetActivity activity;

    TimeSwitchListener(SecurityTimeSetActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        activity.newSubInsTime.enabled = isSwitchOn;
    }
}
