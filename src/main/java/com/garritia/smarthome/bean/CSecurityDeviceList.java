/*
 * Request to /device/list. Its body is the token, not a cookie.
 */
package com.garritia.smarthome.bean;

public class CSecurityDeviceList extends Bean {
	private String token;

	public CSecurityDeviceList(String token) {
		this.token = token;
		urlOrigin = "/device/list";
	}
}
