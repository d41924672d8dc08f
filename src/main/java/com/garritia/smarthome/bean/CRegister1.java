/*
 * First step of /rp. Its JSON body is the phone alone.
 */
package com.garritia.smarthome.bean;

public class CRegister1 extends Bean {
	private String phone;

	public CRegister1(String phone) {
		this.phone = phone;
		urlOrigin = "/rp/1";
	}
}
