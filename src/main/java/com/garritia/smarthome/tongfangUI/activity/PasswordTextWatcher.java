package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.garritia.smarthome.util.InputValidator;

class PasswordTextWatcher implements TextWatcher {

    final UserChangeActivity activity;

    PasswordTextWatcher(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String password = activity.et_user_password.getText().toString();
        // Runs on every edit, so the button tracks the current text. Unlike the focus check,
        // invalid input disables it but sets no hint.
        if (InputValidator.isValidPassword(password)) {
            activity.tv_error_hint.setText("");
            activity.buttonClickable(true);
        } else {
            activity.buttonClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
