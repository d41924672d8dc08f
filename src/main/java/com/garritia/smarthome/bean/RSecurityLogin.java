package com.garritia.smarthome.bean;

/**
 * Security server login data; the account is null until the user has set one.
 */
public class RSecurityLogin {
	private User user;

	public User getUser() {
		return user;
	}

	public static class User {
		private String account;

		public String getAccount() {
			return account;
		}
	}
}
