/*
 * Holds a user's id, mobile and nick, set once in the constructor. The code offers no setters,
 * only getters and the JSON form.
 */
package com.garritia.smarthome.bean;

import com.garritia.smarthome.util.JsonParser;

/**
 * A user's QR code payload; toString() is its JSON.
 */
public class CodeInfo {
    private String uId;
    private String mobile;
    private String nick;

    public CodeInfo(String uId, String mobile, String nick) {
        this.uId = uId;
        this.mobile = mobile;
        this.nick = nick;
    }

    public String getuId() {
        return uId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    @Override
    public String toString() {
        // CodeInfo is not a Bean, so JsonParser, not Bean's Gson, builds this JSON.
        return JsonParser.toJson(this);
    }
}
