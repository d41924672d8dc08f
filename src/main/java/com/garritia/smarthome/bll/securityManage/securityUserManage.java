package com.garritia.smarthome.bll.securityManage;

import android.app.Activity;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.CSecurityCheckversion;
import com.garritia.smarthome.bean.CSecurityLogin;
import com.garritia.smarthome.bean.CSecurityToken;
import com.garritia.smarthome.bean.CSecurityUserInfo;
import com.garritia.smarthome.bean.RSecurityCheckversion;
import com.garritia.smarthome.bean.RSecurityLogin;
import com.garritia.smarthome.bean.RSecurityToken;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.comm.ApiClient;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.PreferenceStore;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The security app's session: token, login and the logged-in user. The user's row id is kept
 * under "user_id", so a new process goes on with the stored user and token.
 */
public class securityUserManage {
    private static securityUserManage share;
    private securityUserInfo user = new securityUserInfo();
    private String token;

    public static synchronized securityUserManage getShare() {
        if (share == null) {
            share = new securityUserManage();
            share.restore();
        }
        return share;
    }

    public securityUserInfo getUser() {
        return user;
    }

    /**
     * Asks /authorize for a token, signed with the app's package name as key; the reply comes as
     * TOKEN_CALLBACK.
     */
    public void getToken() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        CSecurityToken request = new CSecurityToken(AppController.getContext().getPackageName(), timestamp);
        ApiClient.post(request, RSecurityToken.class, new ApiClient.Callback<RSecurityToken>() {
            @Override
            public void onReply(RSecurityToken reply) {
                if (reply.mode() == Bean.OK) {
                    token = reply.getToken();
                }
                EventBus.getInstance().post("TOKEN_CALLBACK", reply, null);
            }
        });
    }

    /**
     * Logs in with the token; the reply comes as LOGIN_CALLBACK. A user whose account is set
     * starts the session here, one without goes on in SecurityModifyInfoActivity.
     */
    public void userLogin(String account, String password) {
        ApiClient.post(new CSecurityLogin(token, account, password), RSecurityLogin.class,
                new ApiClient.Callback<RSecurityLogin>() {
                    @Override
                    public void onReply(RSecurityLogin reply) {
                        if (reply.mode() == Bean.OK) {
                            keep(reply.getUser());
                            if (user.getUserAccount() != null) {
                                startSession();
                            }
                        }
                        EventBus.getInstance().post("LOGIN_CALLBACK", reply, reply);
                    }
                });
    }

    public void cancelLogin() {
        PreferenceStore.getInstance(AppController.getContext()).remove("user_id");
        user = new securityUserInfo();
        token = null;
        AppController.getInstance().reset();
    }

    /**
     * Sends the app's version code; the reply comes as SECURITY_CHECKAPPVERSION.
     */
    public void appCheckversion(Activity activity) {
        ApiClient.post(new CSecurityCheckversion(UpgradeAppManage.versionCode(activity)), RSecurityCheckversion.class,
                new ApiClient.Callback<RSecurityCheckversion>() {
                    @Override
                    public void onReply(RSecurityCheckversion reply) {
                        EventBus.getInstance().post("SECURITY_CHECKAPPVERSION", null, reply);
                    }
                });
    }

    /**
     * Takes the stored user back; the server sends the rest of it again.
     */
    private void restore() {
        String userId = PreferenceStore.getInstance(AppController.getContext()).getString("user_id");
        List<securityUserInfo> stored = DataSupport.where("id = ?", userId).find(securityUserInfo.class);
        if (stored.isEmpty()) {
            return;
        }
        user = stored.get(0);
        token = user.token;
        ApiClient.post(new CSecurityUserInfo(token), RSecurityLogin.class, new ApiClient.Callback<RSecurityLogin>() {
            @Override
            public void onReply(RSecurityLogin reply) {
                if (reply.mode() == Bean.OK) {
                    keep(reply.getUser());
                }
            }
        });
        if (user.getUserAccount() != null) {
            startSession();
        }
    }

    /**
     * Makes the user the current and only stored one, with the session's token.
     */
    private void keep(securityUserInfo loggedIn) {
        loggedIn.token = token;
        DataSupport.deleteAll(securityUserInfo.class);
        loggedIn.save();
        PreferenceStore.getInstance(AppController.getContext()).save(String.valueOf(loggedIn.getId()), "user_id", 0);
        user = loggedIn;
    }

    private void startSession() {
        AppController.getInstance().onLoginSuccess();
        user.getDeviceList();
    }
}
