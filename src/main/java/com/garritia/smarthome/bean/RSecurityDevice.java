/*
 * A device record with read-only fields. SmartDeviceManage.updateWanDevices upper-cases mac for
 * its map key and makes the device from devType and devVersion. It falls back to that type's name
 * when name is empty, and skips the record if no device class fits.
 */
package com.garritia.smarthome.bean;

/**
 * One device record of the server's device list.
 */
public class RSecurityDevice {
	private long id;
	private String mac;
	private String name;
	private int state;
	private int defense;
	private int devType;
	private int devVersion;
	private int communicationType;
	private int manufacturerEncoding;

	public long getId() {
		return id;
	}

	public String getMac() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public int getDefense() {
		return defense;
	}

	public int getDevType() {
		return devType;
	}

	public int getDevVersion() {
		return devVersion;
	}

	public int getCommunicationType() {
		return communicationType;
	}

	public int getManufacturerEncoding() {
		return manufacturerEncoding;
	}
}
