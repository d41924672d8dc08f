/*
 * Final step of /rp. It sends phone, step2key and pass once /rp/2 has passed.
 */
package com.garritia.smarthome.bean;

public class CRegister3 extends Bean {
	private String phone;
	private String step2key;
	private String pass;

	public CRegister3(String phone, String step2key, String pass) {
		this.phone = phone;
		this.step2key = step2key;
		this.pass = pass;
		urlOrigin = "/rp/3";
	}
}
