/*
 * Keeps the delete icon and the error hint of the name field in step with each edit, using the
 * validator that matches the activity's edit mode.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

class AlterNameTextWatcher implements TextWatcher {

    final AlterNameActivity activity;

    AlterNameTextWatcher(AlterNameActivity alterNameActivity) {
        this.activity = alterNameActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is read from et_nick rather than from s, which ties this watcher to that field.
        String name = activity.et_nick.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            activity.iv_delete.setVisibility(View.VISIBLE);
        } else {
            activity.iv_delete.setVisibility(View.GONE);
            return;
        }
        // Values 1 and 3 fall through to the general name check below. 2 takes the device-name
        // rule alone, and any other value returns without touching the hint.
        switch (activity.value) {
            case AlterNameActivity.ALTER_NICK_CODE:
            case AlterNameActivity.ALTER_FAMILY_REMARKS_CODE:
                break;
            case AlterNameActivity.ALTER_DEVICE_NAME_CODE: //设备名字
                // Here, as in the general check below, a valid name only clears the hint. An
                // invalid one never sets a message, which is left to the focus listener.
                if(InputValidator.isValidDeviceName(name)) {
                    activity.tv_error_hint.setText("");
                }
                return;
            default:
                return;
        }
        if(InputValidator.isValidName(name)) {
            activity.tv_error_hint.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
