package com.garritia.smarthome.tongfangUI.dialog;

import android.os.Message;

import java.util.TimerTask;

// Posts message 1 to the dialog handler when the progress dialog times out.
final class DialogTimeoutTask extends TimerTask {
    DialogTimeoutTask() {
    }

    /**
     * Runs on the Timer thread, so it only hands message 1 to the handler.
     */
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        DialogUtils.handler.sendMessage(msg);
    }
}
