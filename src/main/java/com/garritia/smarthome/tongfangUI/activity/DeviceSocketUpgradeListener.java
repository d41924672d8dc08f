/*
 * Receives device upgrade callbacks, posts progress and dialog work to the UI thread, and returns
 * to the main socket screen on timeout or success.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;

import com.garritia.smarthome.dal.DeviceAction;
import com.garritia.smarthome.dal.alarm.DeviceUpdateStatusListener;
import com.garritia.smarthome.dal.alarm.UpgradeState;
import com.garritia.smarthome.util.Logger;

class DeviceSocketUpgradeListener  implements DeviceUpdateStatusListener {

    final DeviceSocketInfoActivity activity;

    DeviceSocketUpgradeListener(DeviceSocketInfoActivity deviceSocketInfoActivity) {
        this.activity = deviceSocketInfoActivity;
    }

    @Override
    public void onProgress(UpgradeState state, int pakIndex) {
        // Each posted runnable carries the pakIndex of its own callback, which is then shown as
        // the progress value.
        activity.runOnUiThread(new DeviceSocketUpgradeRunnable(this, pakIndex));
    }

    @Override
    public void onStatusChanged(UpgradeState state) {
        // A DismissDialogTask is posted on every status change, before the state is examined.
        activity.runOnUiThread(new DismissDialogTask(this));
        //当前设备升级冲突
        if (state == UpgradeState.ERROR) {
            Logger.log("当前设备升级冲突,请确认是否存在其它手机升级或者等待1分钟后再次升级.....");
        }
        //CHECK_ERROR 当前升级数据校验失败，请重新升级设备
        if (state == UpgradeState.CHECK_ERROR) {
            Logger.log("当前升级数据校验失败，请重新升级设备...");
        } else if (state == UpgradeState.TIME_OUT) {
            Logger.log("当前设备升级连接超时.....");
            // On timeout the device is disconnected before the main screen opens; on success the
            // screen opens without a disconnect.
            activity.socket.doAction(DeviceAction.DISCONNECT_DEVICE);
            Intent intent = new Intent(activity, MainSocketActivity.class);
            activity.startActivity(intent);
        } else if (state == UpgradeState.SUCCESS) {
            Logger.log("当前设备升级成功,请等待设备重启.....");
            Intent intent = new Intent(activity, MainSocketActivity.class);
            activity.startActivity(intent);
        }
    }

}
