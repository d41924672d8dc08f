/*
 * Step two of /mobile/cop. It carries cookie, step1key and newPass, following the /mobile/cop/1
 * request.
 */
package com.garritia.smarthome.bean;

public class CChangePass2 extends Bean {
	private String cookie;
	private String step1key;
	private String newPass;

	public CChangePass2(String cookie, String step1key, String newPass) {
		this.cookie = cookie;
		this.step1key = step1key;
		this.newPass = newPass;
		urlOrigin = "/mobile/cop/2";
	}
}
