/*
 * Posted to the UI thread by UpgradeAppInfoListener for version status "3". It shows a two-button
 * dialog carrying versionInfo.msg and passes itself to the confirm and cancel listeners, so they
 * can reach listener and versionInfo.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ForcedUpgradeDialogRunnable implements Runnable {

    final UpgradeAppInfoListener listener;
    final UpgradeAppManage.VersionInfo versionInfo;

    ForcedUpgradeDialogRunnable(final UpgradeAppInfoListener listener, final UpgradeAppManage.VersionInfo versionInfo) {
        this.listener = listener;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        DialogUtils.showTipTwoButtonDialog(this.listener.activity, "强制app升级", this.versionInfo.msg,
                "升级", "取消", new ForcedUpgradeConfirmListener(this), new ForcedUpgradeCancelListener(this));
    }

}
