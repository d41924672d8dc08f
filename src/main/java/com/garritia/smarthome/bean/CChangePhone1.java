/*
 * First step of /mobile/cp. Its body is only the cookie.
 */
package com.garritia.smarthome.bean;

public class CChangePhone1 extends Bean {
	private String cookie;

	public CChangePhone1(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/cp/1";
	}
}
