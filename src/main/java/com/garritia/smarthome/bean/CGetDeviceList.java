/*
 * Request to /mobile/devices whose body is just the cookie.
 */
package com.garritia.smarthome.bean;

public class CGetDeviceList extends Bean {
	private String cookie;

	public CGetDeviceList(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/devices";
	}
}
