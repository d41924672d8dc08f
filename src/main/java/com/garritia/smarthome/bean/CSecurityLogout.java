/*
 * Request to /user/logout whose body is only the token.
 */
package com.garritia.smarthome.bean;

public class CSecurityLogout extends Bean {
	private String token;

	public CSecurityLogout(String token) {
		this.token = token;
		urlOrigin = "/user/logout";
	}
}
