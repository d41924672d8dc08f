/*
 * Request to /cpp/1 whose JSON body is the phone alone.
 */
package com.garritia.smarthome.bean;

public class CChangePass1_Phone extends Bean {
	private String phone;

	public CChangePass1_Phone(String phone) {
		this.phone = phone;
		urlOrigin = "/cpp/1";
	}
}
