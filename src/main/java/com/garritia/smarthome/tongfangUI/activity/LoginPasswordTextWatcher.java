/*
 * Re-evaluates the login button on each password edit, reading both fields from the activity
 * rather than from the s argument.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garritia.smarthome.util.InputValidator;

/**
 * 登录界面密码监听器
 */
class LoginPasswordTextWatcher implements TextWatcher{

    final LoginActivity activity;

    LoginPasswordTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = activity.edit_account.getText().toString();
        String password = activity.edit_password.getText().toString();

        // A password that fails isValidPassword disables the button without touching the hint, so
        // a message from an earlier check stays visible. With a valid password, an empty account
        // disables the button and clears the hint, and a bad phone disables it with a format
        // message.
        if (InputValidator.isValidPassword(password)) {
            if (!TextUtils.isEmpty(account)) {
                if (InputValidator.isValidPhone(account)) {
                    activity.buttonClickable(true);
                    activity.login_errorhint.setText("");
                } else {
                    activity.buttonClickable(false);
                    activity.login_errorhint.setText("手机号格式错误");
                }
            } else {
                activity.buttonClickable(false);
                activity.login_errorhint.setText("");
            }
        } else {

            activity.buttonClickable(false);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
