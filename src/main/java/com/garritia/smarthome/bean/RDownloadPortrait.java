/*
 * Holds the raw picture bytes of a downloaded portrait, and mode() returns whatever the base class
 * gives.
 */
package com.garritia.smarthome.bean;

public class RDownloadPortrait extends Bean {
	private byte[] pic;

	public byte[] getPic() {
		return pic;
	}

	@Override
	public int mode() {
		int mode = super.mode();
		if (mode == ERROR) {
			return mode;
		}
		return mode;
	}

	public void setPic(byte[] pic) {
		this.pic = pic;
	}
}
