/*
 * Re-validates the auth code on every edit, enabling the next button only while the code passes
 * InputValidator.isValidAuthCode.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.garritia.smarthome.util.InputValidator;

class AuthCodeTextWatcher implements TextWatcher {

    final AuthCodeActivity activity;

    AuthCodeTextWatcher(AuthCodeActivity authCodeActivity) {
        this.activity = authCodeActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String code = activity.authCode_edit_code.getText().toString();
        if (InputValidator.isValidAuthCode(code)) {
            activity.tv_error_hint.setText("");
            activity.buttonNextClickable(true);
        } else {
            // An invalid code disables the button but sets no message. The error text comes only
            // from the focus listener, so its hint stays until a valid code clears it.
            activity.buttonNextClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
