/*
 * Request to /mobile/logout whose body is only the cookie.
 */
package com.garritia.smarthome.bean;

public class CLogout extends Bean {
	private String cookie;

	public CLogout(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/logout";
	}
}
