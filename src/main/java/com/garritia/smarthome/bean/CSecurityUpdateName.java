/*
 * Request to /device/updateName. It gives the device id and its new name, with token.
 */
package com.garritia.smarthome.bean;

public class CSecurityUpdateName extends Bean {
	private String token;
	private String id;
	private String name;

	public CSecurityUpdateName(String token, String id, String name) {
		this.token = token;
		this.id = id;
		this.name = name;
		urlOrigin = "/device/updateName";
	}
}
