/*
 * Runnable that closes the shared dialog when run, so the close can be posted to a thread or
 * handler instead of called directly.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DismissDialogTask implements Runnable {
    private final DeviceSocketUpgradeListener owner;

    DismissDialogTask(DeviceSocketUpgradeListener deviceSocketUpgradeListener) {
        owner = deviceSocketUpgradeListener;
    }

    public void run() {
        DialogUtils.dismissDialog();
    }
}
