/*
 * Request to /mobile/getUserLog whose body is only the cookie.
 */
package com.garritia.smarthome.bean;

public class CGetUserLog extends Bean {
	private String cookie;

	public CGetUserLog(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/getUserLog";
	}
}
