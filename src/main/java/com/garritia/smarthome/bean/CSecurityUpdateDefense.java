/*
 * Carries a token and a data payload for a request to "/device/updateDefense", set by the
 * constructor and exposed through getters and setters.
 */
package com.garritia.smarthome.bean;

public class CSecurityUpdateDefense extends Bean {
	private String token;
	private String data;

	public CSecurityUpdateDefense(String token, String data) {
		this.token = token;
		this.data = data;
		urlOrigin = "/device/updateDefense";
	}

	public String getData() {
		return data;
	}

	public String getToken() {
		return token;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
