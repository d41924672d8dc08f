/*
 * When a password field loses focus, this passes both fields' text to passwordFocusCheck with the
 * first field's text first; the reverse listener passes the same pair the other way round.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class PasswordMatchFocusListener implements View.OnFocusChangeListener {

    final PasswordActivity activity;

    PasswordMatchFocusListener(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password_1 = activity.password_edit_1.getText().toString();
            String password_2 = activity.password_edit_2.getText().toString();
            activity.passwordFocusCheck(password_1, password_2);
        }
    }
}
