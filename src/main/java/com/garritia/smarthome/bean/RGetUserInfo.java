/*
 * Reply giving a user's nick, family, mobile and facestamp. All four are strings and read only
 * through getters.
 */
package com.garritia.smarthome.bean;

public class RGetUserInfo extends Bean {
	private String nick;
	private String family;
	private String mobile;
	private String facestamp;

	public String getNick() {
		return nick;
	}

	public String getFamily() {
		return family;
	}

	public String getMobile() {
		return mobile;
	}

	public String getFacestamp() {
		return facestamp;
	}
}
