package com.garritia.smarthome.bean;

/**
 * Security server /authorize reply: the token the later requests carry.
 */
public class RSecurityToken extends RBean {
	private String token;

	public String getToken() {
		return token;
	}
}
