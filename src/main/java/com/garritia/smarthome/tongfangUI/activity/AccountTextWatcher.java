/*
 * Enables or disables the activity's action button as the account field changes, choosing the
 * validation rule from the activity's source string.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.garritia.smarthome.util.InputValidator;

class AccountTextWatcher implements TextWatcher {

    final AccountActivity activity;

    AccountTextWatcher(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from edit_account rather than from s, so the result always depends on
        // that field, whatever view fired the event.
        String phone = activity.edit_account.getText().toString();
        // The new-user registration, forgot-password and change-phone flows check the text as a
        // phone number, the change-password flow checks it as a password, and any other source
        // changes nothing.
        if ("新用户注册".equals(activity.source)
                || "忘记密码".equals(activity.source)
                || "修改手机".equals(activity.source)) {
            if (InputValidator.isValidPhone(phone)) {
                activity.tv_error_hint.setText("");
                activity.buttonClickable(true);
            } else {
                // A failed check disables the button but leaves any error hint as it was; only a
                // pass clears it.
                activity.buttonClickable(false);
            }
        } else if ("修改密码".equals(activity.source)) {
            if (InputValidator.isValidPassword(phone)) {
                activity.tv_error_hint.setText("");
                activity.buttonClickable(true);
            } else {
                activity.buttonClickable(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
