/*
 * Click handler that unbinds the current user from the activity's socket, identified by the MAC
 * read from activity.socket at click time, and then closes the shared dialog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UnbindUserClickListener implements View.OnClickListener {
    private final DeviceSocketInfoActivity activity;
    private final UserInfo info;

    UnbindUserClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity, UserInfo userInfo) {
        activity = deviceSocketInfoActivity;
        info = userInfo;
    }

    public void onClick(View v) {
        info.unbindUser(activity.socket.getDeviceMac());
        DialogUtils.dismissDialog();
    }
}
