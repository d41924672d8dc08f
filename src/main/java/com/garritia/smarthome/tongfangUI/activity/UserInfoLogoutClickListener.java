/*
 * Logs the user out by dismissing the current dialog, calling cancelLogin on the shared UserManage
 * and opening the main socket screen.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserInfoLogoutClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoLogoutClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        UserManage manage = UserManage.getShare();
        manage.cancelLogin();
        // The user info screen is not finished here; the main screen is only started on top of it.
        Intent intent = new Intent(activity, MainSocketActivity.class);
        activity.startActivity(intent);
    }
}
