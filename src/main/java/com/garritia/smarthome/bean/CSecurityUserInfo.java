/*
 * Request to /user/info whose body is only the token.
 */
package com.garritia.smarthome.bean;

public class CSecurityUserInfo extends Bean {
	private String token;

	public CSecurityUserInfo(String token) {
		this.token = token;
		urlOrigin = "/user/info";
	}
}
