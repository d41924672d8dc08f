/*
 * Family-operation reply that turns known error status codes into user-facing toast messages.
 */
package com.garritia.smarthome.bean;

public class RFamily extends Bean {

	public RFamily(String url, String status, String msg) {
		super();
		this.urlOrigin = url;
		this.status = status;
		this.statusMsg = msg;
	}

	@Override
	public int mode() {
		int mode = super.mode();
		// Codes are checked only when the base mode is ERROR. Each listed code replaces statusMsg
		// and switches to TOAST, while unlisted codes keep ERROR and the message passed to the
		// constructor.
		if (mode == ERROR) {
			// status must be non-null here, because a switch on a null String throws
			// NullPointerException.
			switch (status) {// 状态码
			case "001E":
				statusMsg = "您非家庭管理员，没有权限添加此用户";// 只能家庭管理员添加家庭成员
				mode = TOAST;
				break;
			case "001F":
				statusMsg = "该用户已有家庭，没有权限添加此用户";// 成员只能有一个家庭
				mode = TOAST;
				break;
			case "0029":
				statusMsg = "家庭不存在";
				mode = TOAST;
				break;
			case "0030":
				statusMsg = "管理员不能退出家庭";
				mode = TOAST;
				break;
			case "001A":
				statusMsg = "退出家庭失败";
				mode = TOAST;
				break;
			case "001B":
				statusMsg = "退出家庭失败";
				mode = TOAST;
				break;
			case "001C":
				statusMsg = "已退出家庭";
				mode = TOAST;
				break;
			case "0008":
				statusMsg = "家庭无此用户";
				mode = TOAST;
				break;
			case "0032":
				statusMsg = "回复家庭邀请超时";
				mode = TOAST;
				break;
			case "0034":
				statusMsg = "非户主无法解散家庭";
				mode = TOAST;
				break;
			case "0047":
				statusMsg = "您不能添加自己为家庭成员";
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
