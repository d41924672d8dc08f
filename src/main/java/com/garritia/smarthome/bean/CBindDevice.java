/*
 * Request to /mobile/bind. Its JSON body holds cookie, mac and desc, and leaves out Bean's own
 * fields.
 */
package com.garritia.smarthome.bean;

public class CBindDevice extends Bean {
	private String cookie;
	private String mac;
	private String desc;

	public CBindDevice(String cookie, String mac, String desc) {
		this.cookie = cookie;
		this.mac = mac;
		this.desc = desc;
		urlOrigin = "/mobile/bind";
	}
}
