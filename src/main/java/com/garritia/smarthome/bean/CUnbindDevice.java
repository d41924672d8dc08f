/*
 * Request to /mobile/unbind that names the device by mac, with cookie.
 */
package com.garritia.smarthome.bean;

public class CUnbindDevice extends Bean {
	private String cookie;
	private String mac;

	public CUnbindDevice(String cookie, String mac) {
		this.cookie = cookie;
		this.mac = mac;
		urlOrigin = "/mobile/unbind";
	}
}
