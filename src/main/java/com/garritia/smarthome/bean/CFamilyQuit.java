/*
 * Request to /mobile/quit that sends cookie and uId as its body.
 */
package com.garritia.smarthome.bean;

public class CFamilyQuit extends Bean {
	private String cookie;
	private String uId;

	public CFamilyQuit(String cookie, String uId) {
		this.cookie = cookie;
		this.uId = uId;
		urlOrigin = "/mobile/quit";
	}
}
