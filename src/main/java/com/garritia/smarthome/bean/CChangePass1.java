/*
 * First step of /mobile/cop. It sends cookie and oldPass as the JSON body.
 */
package com.garritia.smarthome.bean;

public class CChangePass1 extends Bean {
	private String cookie;
	private String oldPass;

	public CChangePass1(String cookie, String oldPass) {
		this.cookie = cookie;
		this.oldPass = oldPass;
		urlOrigin = "/mobile/cop/1";
	}
}
