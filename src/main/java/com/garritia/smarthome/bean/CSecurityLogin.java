/*
 * Request to /user/login that sends token, account and password as its JSON body.
 */
package com.garritia.smarthome.bean;

public class CSecurityLogin extends Bean {
	private String token;
	private String account;
	private String password;

	public CSecurityLogin(String token, String account, String password) {
		this.token = token;
		this.account = account;
		this.password = password;
		urlOrigin = "/user/login";
	}
}
