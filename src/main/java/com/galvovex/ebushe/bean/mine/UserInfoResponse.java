/*
 * Wraps a user reply carrying a status code, a message text and, under succ_resp, the UserInfoBean
 * with the user's details.
 */
package com.galvovex.ebushe.bean.mine;

/**
 * The logged-in user's details.
 */
public class UserInfoResponse {
	private int status;
	private String msg;
	private UserInfoBean succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public UserInfoBean getSucc_resp() {
		return succ_resp;
	}
}
