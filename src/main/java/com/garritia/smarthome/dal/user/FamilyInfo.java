package com.garritia.smarthome.dal.user;

import android.graphics.Bitmap;

import org.litepal.crud.DataSupport;

/**
 * A member of the logged-in user's family (userId = the logged-in user, uId = the member). Also
 * one entry of the server's family list.
 */
public class FamilyInfo extends DataSupport {
    private String userId;
    private String uId;
    private String username;
    private String nick;
    private String remark;
    private String mobile;
    private String email;
    private String facestamp;
    private String facestampLocal;
    /** The member's portrait, once loaded. */
    public transient Bitmap bitmap;
    /** Whether the member is in the server's current list. */
    public transient boolean isShow;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFacestamp() {
        return facestamp;
    }

    public String getFacestampLocal() {
        return facestampLocal;
    }

    public void setFacestampLocal(String facestampLocal) {
        this.facestampLocal = facestampLocal;
    }
}
