/*
 * Checks the auth code when its field loses focus, showing a format error and disabling the next
 * button when the check fails.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

class AuthCodeFocusListener implements View.OnFocusChangeListener {

    final AuthCodeActivity activity;

    AuthCodeFocusListener(AuthCodeActivity authCodeActivity) {
        this.activity = authCodeActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            String authCode = activity.authCode_edit_code.getText().toString();
            // An empty field is skipped, so leaving it blank shows no error and keeps whatever
            // button state the text watcher set.
            if(!TextUtils.isEmpty(authCode)) {
                if(InputValidator.isValidAuthCode(authCode)) {
                    activity.tv_error_hint.setText("");
                    activity.buttonNextClickable(true);
                } else {
                    activity.tv_error_hint.setText("验证码格式错误");
                    activity.buttonNextClickable(false);
                }
            }
        }
    }
}
