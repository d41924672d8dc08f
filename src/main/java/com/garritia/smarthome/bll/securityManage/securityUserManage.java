package com.garritia.smarthome.bll.securityManage;

import android.app.Activity;

/**
 * The security app's session: token, login and the logged-in user.
 */
public class securityUserManage {
    private static securityUserManage share;
    private securityUserInfo user = new securityUserInfo();

    public static synchronized securityUserManage getShare() {
        if (share == null) {
            share = new securityUserManage();
        }
        return share;
    }

    public securityUserInfo getUser() {
        return user;
    }

    public void getToken() {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void userLogin(String account, String password) {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void cancelLogin() {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void appCheckversion(Activity activity) {
        throw new UnsupportedOperationException("TODO issue 14");
    }
}
