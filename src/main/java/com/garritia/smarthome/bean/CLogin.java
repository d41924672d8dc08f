/*
 * Request to /login. It sends phone and password, and no cookie yet.
 */
package com.garritia.smarthome.bean;

public class CLogin extends Bean {
	private String phone;
	private String password;

	public CLogin(String phone, String password) {
		this.phone = phone;
		this.password = password;
		urlOrigin = "/login";
	}
}
