/*
 * Request to /mobile/device asking about device id, with cookie.
 */
package com.garritia.smarthome.bean;

public class CWanDeviceInfo extends Bean {
	private String cookie;
	private String id;

	public CWanDeviceInfo(String cookie, String id) {
		this.cookie = cookie;
		this.id = id;
		urlOrigin = "/mobile/device";
	}
}
