/*
 * Reply giving proxyAddr, proxyKey and heartBeat. heartBeat is kept as a string, not a number.
 */
package com.garritia.smarthome.bean;

public class RWebSocketInfo extends Bean {
	private String proxyKey;
	private String heartBeat;
	private String proxyAddr;

	public String getProxyKey() {
		return proxyKey;
	}

	public String getHeartBeat() {
		return heartBeat;
	}

	public String getProxyAddr() {
		return proxyAddr;
	}
}
