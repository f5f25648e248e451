package com.galvovex.ebushe.bean.mine;

/**
 * Reply to creating a group.
 */
public class CreateGroupResponse {
	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
