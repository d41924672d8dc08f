/*
 * Last step of /mobile/cp. It sends cookie, step3key and verifycode, following the /mobile/cp/3
 * request.
 */
package com.garritia.smarthome.bean;

public class CChangePhone4 extends Bean {
	private String cookie;
	private String step3key;
	private String verifycode;

	public CChangePhone4(String cookie, String step3key, String verifycode) {
		this.cookie = cookie;
		this.step3key = step3key;
		this.verifycode = verifycode;
		urlOrigin = "/mobile/cp/4";
	}
}
