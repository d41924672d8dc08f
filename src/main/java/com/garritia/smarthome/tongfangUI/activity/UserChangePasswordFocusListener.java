/*
 * Checks the password when its field on the account switch screen loses focus, enabling login only
 * for a valid password.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

class UserChangePasswordFocusListener implements View.OnFocusChangeListener {

    final UserChangeActivity activity;

    UserChangePasswordFocusListener(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            String password = activity.et_user_password.getText().toString();
            // A blank field is skipped, leaving both the hint and the button as they were.
            if(!TextUtils.isEmpty(password)) {
                if(InputValidator.isValidPassword(password)) {
                    activity.tv_error_hint.setText("");
                    activity.buttonClickable(true);
                } else {
                    // The message lists the rules: mixed passwords of 6 to 16 characters,
                    // all-digit ones of at least 9, and no spaces.
                    String error = "1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位" +
                            "\n3.密码中不能包含空格";
                    activity.tv_error_hint.setText(error);
                    activity.buttonClickable(false);
                }
            }
        }
    }
}
