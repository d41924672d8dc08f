/*
 * Handles the login button on SecurityLoginActivity. It checks the account and then the password
 * with InputValidator, and only when both pass does it show a progress dialog and ask
 * securityUserManage for a token.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class LoginClickListener implements View.OnClickListener {
    private final SecurityLoginActivity activity;

    LoginClickListener(SecurityLoginActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(View v) {

        // The first failing check shows its toast and returns, so each click shows at most one
        // message and sends no request.
        if (!InputValidator.isValidAccount(activity.idET.getText().toString())) {

            Logger.toast("账号输入有误，请重新输入");
            return;

        } else if (!InputValidator.isValidPassword(activity.pwET.getText().toString())) {

            Logger.toast("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            return;

        }

        DialogUtils.showProgressDialog(activity, "登录中");

        securityUserManage.getShare().getToken();
    }
}
