package com.garritia.smarthome.bean;

/**
 * JSON body of a family push message: the family host and the member concerned.
 */
public class RMessageInfo {
	private String hostId;
	private String hostNick;
	private String mId;
	private String mNick;

	public String getHostId() {
		return hostId;
	}

	public String getHostNick() {
		return hostNick;
	}

	public String getmId() {
		return mId;
	}

	public String getmNick() {
		return mNick;
	}
}
