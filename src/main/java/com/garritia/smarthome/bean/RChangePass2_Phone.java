/*
 * Reply carrying step2key as its one field beside the status.
 */
package com.garritia.smarthome.bean;

public class RChangePass2_Phone extends Bean {
	private String step2key;

	public String getStep2key() {
		return step2key;
	}
}
