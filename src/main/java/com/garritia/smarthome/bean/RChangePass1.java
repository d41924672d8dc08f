/*
 * Reply carrying step1key as its one field beside the status.
 */
package com.garritia.smarthome.bean;

public class RChangePass1 extends Bean {
	private String step1key;

	public String getStep1key() {
		return step1key;
	}
}
