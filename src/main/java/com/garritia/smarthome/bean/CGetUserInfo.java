/*
 * Request to /mobile/usr asking about the user uId, with cookie.
 */
package com.garritia.smarthome.bean;

public class CGetUserInfo extends Bean {
	private String cookie;
	private String uId;

	public CGetUserInfo(String cookie, String uId) {
		this.cookie = cookie;
		this.uId = uId;
		urlOrigin = "/mobile/usr";
	}
}
