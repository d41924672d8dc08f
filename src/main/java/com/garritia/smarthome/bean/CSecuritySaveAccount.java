/*
 * Request to /user/saveAccount. It sends token, account and password, the same fields as
 * /user/login.
 */
package com.garritia.smarthome.bean;

public class CSecuritySaveAccount extends Bean {
	private String token;
	private String account;
	private String password;

	public CSecuritySaveAccount(String token, String account, String password) {
		this.token = token;
		this.account = account;
		this.password = password;
		urlOrigin = "/user/saveAccount";
	}
}
