/*
 * Step three of /mobile/cp. It sends cookie, step2key and newPhone, following the /mobile/cp/2
 * request.
 */
package com.garritia.smarthome.bean;

public class CChangePhone3 extends Bean {
	private String cookie;
	private String step2key;
	private String newPhone;

	public CChangePhone3(String cookie, String step2key, String newPhone) {
		this.cookie = cookie;
		this.step2key = step2key;
		this.newPhone = newPhone;
		urlOrigin = "/mobile/cp/3";
	}
}
