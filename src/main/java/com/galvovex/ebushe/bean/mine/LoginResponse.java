/*
 * Holds the login reply: a status, a message, and under data the logged-in user's id as a string.
 */
package com.galvovex.ebushe.bean.mine;

/**
 * Reply to a login: the user's id.
 */
public class LoginResponse {
	private int status;
	private String message;
	private LoginJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public LoginJsonBean getData() {
		return data;
	}

	public static class LoginJsonBean {
		private String id;// 用户id

		public String getId() {
			return id;
		}
	}
}
