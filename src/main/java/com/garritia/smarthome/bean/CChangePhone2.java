/*
 * Step two of /mobile/cp. Its JSON body is cookie, step1key and verifycode, after the /mobile/cp/1
 * request.
 */
package com.garritia.smarthome.bean;

public class CChangePhone2 extends Bean {
	private String cookie;
	private String step1key;
	private String verifycode;

	public CChangePhone2(String cookie, String step1key, String verifycode) {
		this.cookie = cookie;
		this.step1key = step1key;
		this.verifycode = verifycode;
		urlOrigin = "/mobile/cp/2";
	}
}
