package com.garritia.smarthome.bean;

import com.garritia.smarthome.bll.securityManage.securityUserInfo;

/**
 * Security server login data; the user's account is null until the user has set one.
 */
public class RSecurityLogin extends RBean {
	private securityUserInfo user;

	public securityUserInfo getUser() {
		return user;
	}
}
