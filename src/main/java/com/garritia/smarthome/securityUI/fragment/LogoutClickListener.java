/*
 * Logs the user out when clicked. It tells the current user to log off, cancels the shared login
 * state, opens the login screen and finishes the hosting activity.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.securityUI.activity.SecurityLoginActivity;

/**
 * 说明：退出
 */
class LogoutClickListener implements View.OnClickListener {

    final SecurityUserInfoFragment infoFragment;

    LogoutClickListener(SecurityUserInfoFragment securityUserInfoFragment) {
        this.infoFragment = securityUserInfoFragment;
    }

    @Override
    public void onClick(View v) {
        securityUserManage.getShare().getUser().userLoginOff();
        securityUserManage.getShare().cancelLogin();
        Intent intent = new Intent(infoFragment.getActivity(), SecurityLoginActivity.class);
        infoFragment.getActivity().startActivity(intent);
        // Finishing after startActivity closes this screen, so the login screen replaces it rather
        // than stacking above it.
        infoFragment.getActivity().finish();
    }
}
