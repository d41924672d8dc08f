/*
 * On focus loss, this passes the second field's text to passwordFocusCheck ahead of the first, the
 * opposite of the match listener, so the check sees the field order swapped.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class PasswordReverseFocusListener implements View.OnFocusChangeListener {

    final PasswordActivity activity;

    PasswordReverseFocusListener(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password_1 = activity.password_edit_1.getText().toString();
            String password_2 = activity.password_edit_2.getText().toString();
            activity.passwordFocusCheck(password_2, password_1);
        }
    }
}
