/*
 * Request to /mobile/phonebindinfo whose JSON body is only the cookie.
 */
package com.garritia.smarthome.bean;

public class CGetPhoneBindInfo extends Bean {
	private String cookie;

	public CGetPhoneBindInfo(String cookie) {
		this.cookie = cookie;
		urlOrigin = "/mobile/phonebindinfo";
	}
}
