/*
 * Step three of /cpp. It sends phone, step2key and newPass once /cpp/2 has passed.
 */
package com.garritia.smarthome.bean;

public class CChangePass3_Phone extends Bean {
	private String phone;
	private String step2key;
	private String newPass;

	public CChangePass3_Phone(String phone, String step2key, String newPass) {
		this.phone = phone;
		this.step2key = step2key;
		this.newPass = newPass;
		urlOrigin = "/cpp/3";
	}
}
