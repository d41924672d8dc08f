/*
 * Request to /mobile/demission that names the member to remove by uId, with cookie.
 */
package com.garritia.smarthome.bean;

public class CFamilyRemoveMember extends Bean {
	private String cookie;
	private String uId;

	public CFamilyRemoveMember(String cookie, String uId) {
		this.cookie = cookie;
		this.uId = uId;
		urlOrigin = "/mobile/demission";
	}
}
