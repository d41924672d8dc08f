/*
 * Reply carrying step3key and an int count beside the status.
 */
package com.garritia.smarthome.bean;

public class RChangePhone3 extends Bean {
	private String step3key;
	private int count;

	public String getStep3key() {
		return step3key;
	}

	public int getCount() {
		return count;
	}
}
