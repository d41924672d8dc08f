/*
 * Request to /mobile/families whose body is just the cookie.
 */
package com.garritia.smarthome.bean;

public class CGetFamilies extends Bean {
	private String cookie;

	public CGetFamilies(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/families";
	}
}
