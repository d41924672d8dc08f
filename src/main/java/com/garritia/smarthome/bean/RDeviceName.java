/*
 * Device-name reply that keeps the url, status and message it was built with.
 */
package com.garritia.smarthome.bean;

public class RDeviceName extends Bean {

	public RDeviceName(String url, String status, String msg) {
		super();
		this.urlOrigin = url;
		this.status = status;
		this.statusMsg = msg;
	}

	@Override
	public int mode() {
		int mode = super.mode();
		// Only a base ERROR is remapped: status "0003" becomes a toast, and other codes stay
		// ERROR.
		if (mode == ERROR) {
			switch (status) {// 状态码
			case "0003":
				statusMsg = "设备不存在";
				mode = TOAST;
				break;

			default:
				mode = ERROR;
				break;
			}
		}
		return mode;
	}

}
