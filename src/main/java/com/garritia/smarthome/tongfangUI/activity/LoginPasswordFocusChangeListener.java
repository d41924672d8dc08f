/*
 * When the password field loses focus, the password is validated first and then the account, the
 * reverse order of the account-field check.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

/**
 * 密码焦点监听器
 */
class LoginPasswordFocusChangeListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginPasswordFocusChangeListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String account = activity.edit_account.getText().toString();
            String password = activity.edit_password.getText().toString();
            // An empty password skips every check. A valid password clears the hint, and the
            // button is enabled only if a non-empty account is also a valid phone. A valid
            // password with an empty account leaves the button unchanged. Gaining focus does
            // nothing here.
            if (!TextUtils.isEmpty(password)) {
                if (InputValidator.isValidPassword(password)) {
                    activity.login_errorhint.setText("");
                    if (!TextUtils.isEmpty(account)) {
                        if (InputValidator.isValidPhone(account)) {
                            activity.buttonClickable(true);
                        } else {
                            activity.login_errorhint.setText("手机号码格式错误");
                            activity.buttonClickable(false);
                        }
                    }
                } else {
                    activity.login_errorhint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
                    activity.buttonClickable(false);
                }

            }
        }
    }
}
