/*
 * Step two of /rp. It sends phone, step1key and vercode, following the /rp/1 request.
 */
package com.garritia.smarthome.bean;

public class CRegister2 extends Bean {
	private String phone;
	private String step1key;
	private String vercode;

	public CRegister2(String phone, String step1key, String vercode) {
		this.phone = phone;
		this.step1key = step1key;
		this.vercode = vercode;
		urlOrigin = "/rp/2";
	}
}
