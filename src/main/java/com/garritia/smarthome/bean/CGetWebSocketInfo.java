/*
 * Request to /mobile/cometadr whose body is only the cookie.
 */
package com.garritia.smarthome.bean;

public class CGetWebSocketInfo extends Bean {
	private String cookie;

	public CGetWebSocketInfo(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/cometadr";
	}
}
