package com.garritia.smarthome.dal.alarm;

import android.os.Handler;
import android.os.Looper;

import com.garritia.smarthome.dal.SmartDevice;

/**
 * Has one device upgrade its firmware over its connection: the app asks with message UPGRADE, the
 * device fetches the firmware itself and tells how far it is with message REPORT. Without a report
 * for TIME_OUT ms the upgrade has timed out. The listener hears on the main thread.
 */
public class UpgradeManager {
    public static final short UPGRADE = 64;
    public static final short REPORT = 65;
    static final long TIME_OUT = 10000;
    /** The report's state byte. */
    private static final UpgradeState[] STATES = {UpgradeState.UPGRADING, UpgradeState.SUCCESS,
            UpgradeState.ERROR, UpgradeState.CHECK_ERROR};
    private final SmartDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DeviceUpdateStatusListener listener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish(UpgradeState.TIME_OUT);
        }
    };

    public UpgradeManager(SmartDevice device) {
        this.device = device;
    }

    public void startUpgrade(DeviceUpdateStatusListener listener) {
        this.listener = listener;
        main.removeCallbacks(timeout);
        main.postDelayed(timeout, TIME_OUT);
        device.sendPacket(UPGRADE, null, true);
    }

    /**
     * Stops listening; the device goes on by itself.
     */
    public void stop() {
        listener = null;
        main.removeCallbacks(timeout);
    }

    /**
     * A report of the device: state (0 upgrading, 1 done, 2 refused while another upgrade runs,
     * 3 the firmware failed its check) and progress in percent.
     */
    public void onReport(final byte[] data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || data.length < 2 || data[0] < 0 || data[0] >= STATES.length) {
                    return;
                }
                if (data[0] == 0) {
                    main.removeCallbacks(timeout);
                    main.postDelayed(timeout, TIME_OUT);
                    listener.onProgress(UpgradeState.UPGRADING, data[1]);
                } else {
                    finish(STATES[data[0]]);
                }
            }
        });
    }

    private void finish(UpgradeState state) {
        DeviceUpdateStatusListener done = listener;
        stop();
        if (done != null) {
            done.onStatusChanged(state);
        }
    }
}
