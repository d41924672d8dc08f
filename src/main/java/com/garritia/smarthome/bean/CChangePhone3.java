package com.garritia.smarthome.bean;

public class CChangePhone3 extends Bean {
	private String cookie;
	private String step2key;
	private String verifycode;

	public CChangePhone3(String cookie, String step2key, String verifycode) {
		this.cookie = cookie;
		this.step2key = step2key;
		this.verifycode = verifycode;
		urlOrigin = "/mobile/cp/3";
	}
}
