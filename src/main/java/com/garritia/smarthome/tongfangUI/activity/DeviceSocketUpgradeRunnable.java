/*
 * Shows one upgrade progress update on the UI thread by passing the index captured at construction
 * to DialogUtils as the progress value.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceSocketUpgradeRunnable implements Runnable {

    final DeviceSocketUpgradeListener owner;
    /**
     * The value is fixed per instance, so a runnable that runs late still shows the index from its
     * own callback.
     */
    private int progress;

    DeviceSocketUpgradeRunnable(DeviceSocketUpgradeListener deviceSocketUpgradeListener,
                                       int pakIndex) {
        this.owner = deviceSocketUpgradeListener;
        this.progress = pakIndex;
    }

    @Override
    public void run() {
        DialogUtils.showUpgradeProgress(owner.activity, progress);
    }
}
