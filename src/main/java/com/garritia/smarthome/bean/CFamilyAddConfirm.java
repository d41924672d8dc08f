package com.garritia.smarthome.bean;

/**
 * Answer "yes" or "no" to the invitation of the family whose host is hostId.
 */
public class CFamilyAddConfirm extends Bean {
	private String cookie;
	private String hostId;
	private String answer;

	public CFamilyAddConfirm(String cookie, String hostId, String answer) {
		this.cookie = cookie;
		this.hostId = hostId;
		this.answer = answer;
		urlOrigin = "/mobile/invitationcfm";
	}
}
