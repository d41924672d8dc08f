/*
 * Update button of the version-check dialog on SecurityMainActivity. It closes the dialog and
 * starts the APK download from the URL held by the RSecurityCheckversion passed in at
 * construction.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.bean.RSecurityCheckversion;
import com.garritia.smarthome.comm.ApiClient;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UpdateClickListener implements View.OnClickListener {
    private final SecurityMainActivity activity;
    private final RSecurityCheckversion checkversion;

    UpdateClickListener(SecurityMainActivity theActivity, RSecurityCheckversion theCheckversion) {
        this.activity = theActivity;
        this.checkversion = theCheckversion;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        ApiClient.downloadApk(activity, checkversion.getDownLoadUrl());
    }
}
