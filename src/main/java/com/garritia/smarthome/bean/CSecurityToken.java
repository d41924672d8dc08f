/*
 * Builds the request for "/authorize" by deriving a device uid from the app context and a
 * signature over the key, uid and timestamp.
 */
package com.garritia.smarthome.bean;

import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.Encryptor;
import com.garritia.smarthome.util.UidGenerator;

public class CSecurityToken extends Bean {
	private String key;
	private String sign;
	private String uid;
	private String timestamp;

	public CSecurityToken(String printKey, String timestamp) {
		this.key = printKey;
		this.timestamp = timestamp;
		this.uid = UidGenerator.generate(AppController.getContext());
		// The uid must be assigned before this line because it is part of the signed string, and
		// the setters below do not recompute sign.
		this.sign = Encryptor.encrypt(printKey + uid + timestamp);
		urlOrigin = "/authorize";
	}

	public String getKey() {
		return key;
	}

	public String getSign() {
		return sign;
	}

	public String getUid() {
		return uid;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
