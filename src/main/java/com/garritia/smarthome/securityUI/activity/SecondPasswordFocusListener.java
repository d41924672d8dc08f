/*
 * Checks the confirm-password field of SecurityModifyInfoActivity against the password rules when
 * it loses focus. Whether the two fields match is checked only by the save click, so this listener
 * only flags broken rules with a toast.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;

class SecondPasswordFocusListener implements View.OnFocusChangeListener {
    private final SecurityModifyInfoActivity activity;

    SecondPasswordFocusListener(SecurityModifyInfoActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!InputValidator.isValidPassword(activity.pw2ET.getText().toString())) {
                Logger.toast("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            }
        }
    }
}
