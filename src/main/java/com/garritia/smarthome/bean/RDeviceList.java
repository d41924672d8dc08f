package com.garritia.smarthome.bean;

import java.util.List;

/**
 * The user's devices on the server (WAN).
 */
public class RDeviceList extends Bean {
	private List<RSecurityDevice> devices;

	public List<RSecurityDevice> getDevices() {
		return devices;
	}
}
