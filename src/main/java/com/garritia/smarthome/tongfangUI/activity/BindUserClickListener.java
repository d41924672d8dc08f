/*
 * Click handler that binds the current user to the socket shown by the activity, passing the
 * socket's MAC and an empty second argument, then closes the shared dialog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class BindUserClickListener implements View.OnClickListener {
    private final DeviceSocketInfoActivity activity;
    private final UserInfo info;

    BindUserClickListener(DeviceSocketInfoActivity deviceSocketInfoActivity, UserInfo userInfo) {
        activity = deviceSocketInfoActivity;
        info = userInfo;
    }

    public void onClick(View v) {
        info.bindUser(activity.socket.getDeviceMac(), "");
        DialogUtils.dismissDialog();
    }
}
