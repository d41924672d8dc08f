/*
 * Posted to the UI thread by UpgradeAppInfoListener for version status "2". It shows the same
 * upgrade/cancel dialog as the forced flow, titled as an upgrade check; confirm starts the
 * download and cancel reports through dismissDiaLog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class OptionalUpgradeDialogRunnable implements Runnable {

    final UpgradeAppInfoListener listener;
    final UpgradeAppManage.VersionInfo versionInfo;

    OptionalUpgradeDialogRunnable(final UpgradeAppInfoListener listener, final UpgradeAppManage.VersionInfo versionInfo) {
        this.listener = listener;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        DialogUtils.showTipTwoButtonDialog(this.listener.activity, "检测app升级", this.versionInfo.msg,
                "升级", "取消", new OptionalUpgradeConfirmListener(this), new OptionalUpgradeCancelListener(this));
    }

}
