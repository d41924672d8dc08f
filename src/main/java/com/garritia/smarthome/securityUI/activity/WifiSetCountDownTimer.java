/*
 * Timeout for Wi-Fi setup on SecurityDeviceWifiSetActivity. Ticks are ignored, and if the timer
 * runs out it sets the state to FAIL and asks the activity to show its hint.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.CountDownTimer;

class WifiSetCountDownTimer extends CountDownTimer {
    private final SecurityDeviceWifiSetActivity activity;

    public WifiSetCountDownTimer(SecurityDeviceWifiSetActivity theActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = theActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.state = WifiSetState.FAIL;
        activity.hintShow();
    }

}
