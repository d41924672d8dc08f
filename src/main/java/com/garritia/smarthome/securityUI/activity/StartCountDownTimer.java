/*
 * Timer for SecurityStartActivity that does nothing on each tick. When the full time has passed,
 * it opens the activity's intentActivity through AppManager and then finishes the start screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.CountDownTimer;

import com.garritia.smarthome.util.AppManager;

class StartCountDownTimer extends CountDownTimer {
    private final SecurityStartActivity activity;

    public StartCountDownTimer(SecurityStartActivity theActivity,
                               long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = theActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // With no target set, onFinish does nothing and the start screen stays open.
        if (activity.intentActivity != null) {
            AppManager.getInstance().startActivity(activity,
                    activity.intentActivity, null);
            AppManager.getInstance().finishActivity(activity);
        }
    }
}
