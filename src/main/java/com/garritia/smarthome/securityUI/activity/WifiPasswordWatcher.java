/*
 * After every edit, keeps SecurityDeviceWifiSetActivity's passWord field equal to the Wi-Fi
 * password box. It enables the next button only while the password fits in 64 bytes.
 */
package com.garritia.smarthome.securityUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garritia.smarthome.util.Logger;

class WifiPasswordWatcher implements TextWatcher {
    private final SecurityDeviceWifiSetActivity activity;

    WifiPasswordWatcher(SecurityDeviceWifiSetActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.passWord = activity.et_wifi_password.getText().toString();
        if (!TextUtils.isEmpty(activity.passWord)) {
            // The limit counts encoded bytes rather than characters, using the platform charset.
            // Under UTF-8, a 22-character Chinese password is 66 bytes and disables the button.
            if (activity.passWord.getBytes().length > 64) {
                Logger.toast("当前WIFI密码不能大于64位");
                activity.btn_next.setEnabled(false);
            } else {
                activity.btn_next.setEnabled(true);
            }

        } else {
            // An empty password is allowed and keeps next enabled.
            activity.btn_next.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
