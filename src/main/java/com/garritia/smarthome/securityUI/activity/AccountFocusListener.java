/*
 * Validates the account field of SecurityLoginActivity when it loses focus and shows a toast if
 * InputValidator rejects the text; it only warns, and never clears the text or moves focus.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;

class AccountFocusListener implements View.OnFocusChangeListener {
    private final SecurityLoginActivity activity;

    AccountFocusListener(SecurityLoginActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!InputValidator.isValidAccount(activity.idET.getText().toString())) {
                Logger.toast("账号输入有误，请重新输入");
            }
        }
    }

}
