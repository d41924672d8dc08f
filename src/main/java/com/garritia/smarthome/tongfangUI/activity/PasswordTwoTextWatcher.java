package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks both password fields on every edit of password_edit_2, with edit_2's text first, as
 * the reverse focus listener does.
 */
class PasswordTwoTextWatcher implements TextWatcher {

    final PasswordActivity activity;

    PasswordTwoTextWatcher(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String first = activity.password_edit_2.getText().toString();
        String second = activity.password_edit_1.getText().toString();
        activity.passwordChangeCheck(first, second);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
