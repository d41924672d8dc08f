/*
 * Request to /mobile/cn that sends cookie and nick as its JSON body.
 */
package com.garritia.smarthome.bean;

public class CChangeNick extends Bean {
	private String cookie;
	private String nick;

	public CChangeNick(String cookie, String nick) {
		this.cookie = cookie;
		this.nick = nick;
		urlOrigin = "/mobile/cn";
	}
}
