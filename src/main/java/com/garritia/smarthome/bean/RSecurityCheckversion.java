package com.garritia.smarthome.bean;

/**
 * Security app version check: flag 1 offers the download.
 */
public class RSecurityCheckversion {
	private int flag;
	private String downLoadUrl;

	public int getFlag() {
		return flag;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}
}
