/*
 * Request to /mobile/demissionFamily whose only body field is the cookie.
 */
package com.garritia.smarthome.bean;

public class CFamilyDissolve extends Bean {
	private String cookie;

	public CFamilyDissolve(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/demissionFamily";
	}
}
