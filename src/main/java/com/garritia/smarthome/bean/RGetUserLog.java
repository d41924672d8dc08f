/*
 * Reply carrying the user's log entries, a list of UserLogInfo, besides its status.
 */
package com.garritia.smarthome.bean;

import com.garritia.smarthome.dal.user.UserLogInfo;

import java.util.ArrayList;

public class RGetUserLog extends Bean {
	private ArrayList<UserLogInfo> userlogs;

	public ArrayList<UserLogInfo> getUserlogs() {
		return userlogs;
	}
}
