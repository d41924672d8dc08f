package com.garritia.smarthome.tongfangUI.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread; message 1 from DialogTimeoutTask closes the progress dialog after its
 * timeout.
 */
final class DialogHandler extends Handler {
    DialogHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DialogUtils.dismissDialog();
        }
    }
}
