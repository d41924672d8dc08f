/*
 * Reply carrying userId and a cookie string beside the status.
 */
package com.garritia.smarthome.bean;

public class RUserLogin extends Bean {
	private String userId;
	private String cookie;

	public String getUserId() {
		return userId;
	}

	public String getCookie() {
		return cookie;
	}
}
