package com.galvovex.ebushe.bean.common;

/**
 * Common reply: status (1 = success), message, and a plain string as data.
 */
public class BaseResponse {
	private int status;
	private String message;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
