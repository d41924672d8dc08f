/*
 * Request to /app/checkVersion whose JSON body is the single int version.
 */
package com.garritia.smarthome.bean;

public class CSecurityCheckversion extends Bean {
	private int version;

	public CSecurityCheckversion(int version) {
		this.version = version;
		urlOrigin = "/app/checkVersion";
	}
}
