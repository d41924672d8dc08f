/*
 * Checks the AccountActivity's single input field when it loses focus, and picks the rule from
 * activity.source. The new-user registration, forgot-password and change-phone flows check the
 * field as a phone number. The change-password flow checks it as a password. A pass clears
 * tv_error_hint and enables the button through buttonClickable(true); a fail shows the matching
 * message and disables the button.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

class AccountSourceFocusChangeListener implements View.OnFocusChangeListener{

    final AccountActivity activity;

    AccountSourceFocusChangeListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers a check. An empty field, or a source that matches none of the
        // four values, leaves both the hint and the button state untouched.
        if (!hasFocus) {
            String account = activity.edit_account.getText().toString();
            if (!TextUtils.isEmpty(account)) {
                // Each comparison calls equals on the literal, so a null source falls through
                // every branch without throwing.
                if ("新用户注册".equals(activity.source) ||
                        "忘记密码".equals(activity.source) ||
                        "修改手机".equals(activity.source)) {
                    if (InputValidator.isValidPhone(account)) {
                        activity.tv_error_hint.setText("");
                        activity.buttonClickable(true);
                    } else {
                        activity.tv_error_hint.setText("手机号码格式错误");
                        activity.buttonClickable(false);
                    }
                } else if ("修改密码".equals(activity.source)) {
                    if (InputValidator.isValidPassword(account)) {
                        activity.tv_error_hint.setText("");
                        activity.buttonClickable(true);
                    } else {
                        activity.tv_error_hint.setText("1.混合密码长度不能低于6位和高于16位\n" +
                                "2.纯数字密码长度不能低于9位\n" +
                                "3.密码中不能包含空格");
                        activity.buttonClickable(false);
                    }
                }

            }
        }
    }
}
