/*
 * Counts down the resend wait on the auth-code screen, showing the remaining seconds on the commit
 * button and deciding at the end whether sending is allowed again.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.os.CountDownTimer;

class AuthCodeCountDownTimer extends CountDownTimer {

    final AuthCodeActivity activity;
    public AuthCodeCountDownTimer(AuthCodeActivity authCodeActivity,
                                  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = authCodeActivity;
    }

    @Override
    public void onFinish() {
        // Once the activity's count equals 5, the send button stays disabled after the countdown;
        // for any other count it is re-enabled.
        if(activity.count == 5) {
            activity.buttonSendClickable(false);
        } else {
            activity.buttonSendClickable(true);
        }
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59400 ms left shows as "59s".
        activity.authCode_button_commit.setText(millisUntilFinished/1000 + "s");
    }
}
