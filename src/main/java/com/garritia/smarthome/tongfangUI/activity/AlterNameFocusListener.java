/*
 * Validates the name field when it loses focus, and shows the delete icon when the field gains
 * focus with text in it.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.util.InputValidator;

class AlterNameFocusListener implements View.OnFocusChangeListener {

    final AlterNameActivity activity;

    AlterNameFocusListener(AlterNameActivity alterNameActivity) {
        this.activity = alterNameActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on an empty field leaves the delete icon as it is; the text watcher hides
        // it when the field empties.
        if(hasFocus) { //获取焦点的时候
            if (!TextUtils.isEmpty(activity.et_nick.getText().toString())) {
                activity.iv_delete.setVisibility(View.VISIBLE);
            }
        } else { //失去焦点的时候
            String name = activity.et_nick.getText().toString();
            // Each mode picks its own validator and message, prefixed with activity.nameType. A
            // passing name leaves the current hint untouched rather than clearing it, and values
            // other than the three listed do nothing.
            switch (activity.value) {
                case AlterNameActivity.ALTER_NICK_CODE:
                    if(!InputValidator.isValidName(name)) {
                        String error = activity.nameType
                                +"长度为1-" +
                                "20个字符\n而且必须只能是中文、数字、字母\n其中中文不能大于6个";
                        activity.tv_error_hint.setText(error);
                    }
                    break;
                case AlterNameActivity.ALTER_DEVICE_NAME_CODE: //设备名字
                    // Device names use the stricter rule of 1 to 15 characters with at most 5
                    // Chinese ones, against 1 to 20 and 6 for nicknames and family remarks.
                    if(!InputValidator.isValidDeviceName(name)) {
                        String error = activity.nameType
                                +"长度为1-" +
                                "15个字符\n而且必须只能是中文、数字、字母\n其中中文不能大于5个";
                        activity.tv_error_hint.setText(error);
                    }
                    break;
                case AlterNameActivity.ALTER_FAMILY_REMARKS_CODE:
                    if(!InputValidator.isValidName(name)) {
                        String error = activity.nameType
                                +"长度为1-" +
                                "20个字符\n而且必须只能是中文、数字、字母\n其中中文不能大于6个";
                        activity.tv_error_hint.setText(error);
                    }
                    break;
            }
        }
    }
}
