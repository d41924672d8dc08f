/*
 * Request to /mobile/invitation that names the invited user by uId, along with cookie.
 */
package com.garritia.smarthome.bean;

public class CFamilyAddMember extends Bean {
	private String cookie;
	private String uId;

	public CFamilyAddMember(String cookie, String uId) {
		this.cookie = cookie;
		this.uId = uId;
		urlOrigin = "/mobile/invitation";
	}
}
