package com.garritia.smarthome.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garritia.smarthome.bll.AppController;

/**
 * log writes a debug line; toast shows a message to the user.
 */
public class Logger {
    private static final String TAG = "smarthome";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Callable from any thread: the toast is shown on the main thread.
     */
    public static void toast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppController.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
