/*
 * Request to /mobile/chdn. Its JSON body holds cookie, the device id and the new name.
 */
package com.garritia.smarthome.bean;

public class CChangeDeviceName extends Bean {
	private String cookie;
	private String id;
	private String name;

	public CChangeDeviceName(String cookie, String id, String name) {
		this.cookie = cookie;
		this.id = id;
		this.name = name;
		urlOrigin = "/mobile/chdn";
	}
}
