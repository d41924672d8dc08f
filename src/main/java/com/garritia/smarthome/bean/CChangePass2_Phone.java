/*
 * Step two of /cpp. It sends phone, step1key and vercode, following the /cpp/1 request.
 */
package com.garritia.smarthome.bean;

public class CChangePass2_Phone extends Bean {
	private String phone;
	private String step1key;
	private String vercode;

	public CChangePass2_Phone(String phone, String step1key, String vercode) {
		this.phone = phone;
		this.step1key = step1key;
		this.vercode = vercode;
		urlOrigin = "/cpp/2";
	}
}
