/*
 * On SecurityModifyInfoActivity, checks the name field with InputValidator.isValidUserName when it
 * loses focus and shows the allowed-format toast on failure; the save click runs the same check
 * again.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;

class NameFocusListener implements View.OnFocusChangeListener {
    private final SecurityModifyInfoActivity activity;

    NameFocusListener(SecurityModifyInfoActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!InputValidator.isValidUserName(activity.nameET.getText().toString())) {
                Logger.toast("个性账号只能由字母和数字组成，且不能超过20位");
            }
        }
    }
}
