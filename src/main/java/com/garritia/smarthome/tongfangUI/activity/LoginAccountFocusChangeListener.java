/*
 * Checks the login form when the account field loses focus, and updates login_errorhint and the
 * login button through buttonClickable.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

/**
 * 登录界面焦点改变监听器
 */
class LoginAccountFocusChangeListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginAccountFocusChangeListener(final LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String account = activity.edit_account.getText().toString();
            String password = activity.edit_password.getText().toString();
            // The account is checked first. A valid phone clears the hint; only then is a
            // non-empty password checked to decide the button. An empty account changes nothing. A
            // valid phone with an empty password clears the hint but leaves the button as it was.
            if (!TextUtils.isEmpty(account)) {
                if (InputValidator.isValidPhone(account)) {
                    activity.login_errorhint.setText("");
                    if (!TextUtils.isEmpty(password)) {
                        if (InputValidator.isValidPassword(password)) {
                            activity.buttonClickable(true);
                        } else {
                            activity.login_errorhint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
                            activity.buttonClickable(false);
                        }
                    }
                } else {
                    activity.login_errorhint.setText("手机号码格式错误");
                    activity.buttonClickable(false);
                }

            }
        } else {
            //获取焦点时关闭popuwindow框
            DialogUtils.dismissPopup();
        }
    }
}
