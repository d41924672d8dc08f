/*
 * Logs in with the chosen account and the typed password, showing a progress dialog before the
 * login starts.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class UserChangeLoginClickListener implements View.OnClickListener {

    final UserChangeActivity activity;

    UserChangeLoginClickListener(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showProgressDialog(activity,"账号切换中");
        String account = activity.tv_user_account.getText().toString();
        String password = activity.et_user_password.getText().toString();
        try {
            UserManage manage = UserManage.getShare();
            // The password is URL-encoded as UTF-8 before login, so "a b&" is sent as "a+b%26". If
            // the encoding throws, only the stack trace is printed and userLogin is not called.
            password = URLEncoder.encode(password,"utf8");
            manage.userLogin(account, password);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
