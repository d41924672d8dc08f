/*
 * Reply holding a family id and its members as FamilyInfo entries, next to the status and
 * statusMsg it inherits.
 */
package com.garritia.smarthome.bean;

import com.garritia.smarthome.dal.user.FamilyInfo;

import java.util.ArrayList;

public class RGetFamilies extends Bean {
	/** Family id, the host's user id. */
	private String fId;
	private ArrayList<FamilyInfo> members;

	public String getfId() {
		return fId;
	}

	public ArrayList<FamilyInfo> getMembers() {
		return members;
	}
}
