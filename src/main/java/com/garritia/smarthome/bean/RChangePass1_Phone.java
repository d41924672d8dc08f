/*
 * Reply carrying step1key and an int count next to the status.
 */
package com.garritia.smarthome.bean;

public class RChangePass1_Phone extends Bean {
	private String step1key;
	private int count;

	public String getStep1key() {
		return step1key;
	}

	public int getCount() {
		return count;
	}
}
