/*
 * Opens a two-button confirmation for deleting one timer item, with confirm on the left and cancel
 * on the right. Both button listeners receive this object and read its activity and timeInfo
 * fields, which is why those are package-visible.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteTimerClickListener implements View.OnClickListener {
    final DeviceTimeActivity activity;
    final DeviceTimeItem timeInfo;

    DeleteTimerClickListener(DeviceTimeActivity deviceTimeActivity, DeviceTimeItem timeItem) {
        activity = deviceTimeActivity;
        timeInfo = timeItem;
    }

    public void onClick(View v) {
        DialogUtils.showTipTwoButtonDialog(this.activity, "删除定时", "删除定时", "确定", "取消", new ConfirmDeleteTimerListener(this), new CancelDeleteTimerListener(this));
    }
}
