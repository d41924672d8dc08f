/*
 * Re-evaluates the login button on each account edit. The onTextChanged arguments are ignored and
 * both fields are re-read, so the result depends only on the current texts.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garritia.smarthome.util.InputValidator;

/**
 * 登录界面帐号输入监听器
 */
class LoginTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     *
     * <p>
     *     为了判断账号密码是否有效
     * </p>
     * @param s 表示当前要编辑的文本
     * @param start 字符中开始的位置
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = activity.edit_account.getText().toString();
        String password = activity.edit_password.getText().toString();

        // A valid phone with an empty password disables the button and clears the hint. The same
        // phone with an invalid password disables it and shows the rule list. An invalid account
        // disables the button but leaves the hint as it is, so typing a partial number raises no
        // phone error here.
        if (InputValidator.isValidPhone(account)) {
            if (!TextUtils.isEmpty(password)) {
                if (InputValidator.isValidPassword(password)) { //验证密码是否有效
                    activity.buttonClickable(true);
                    activity.login_errorhint.setText("");
                } else {
                    activity.buttonClickable(false);
                    activity.login_errorhint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
                }
            } else {
                activity.buttonClickable(false);
                activity.login_errorhint.setText("");
            }
        } else {
            activity.buttonClickable(false);
        }
    }

    /**
     * 在文本重调用原始内容编辑前,该方法被回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 在文本重新编辑后调用
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
