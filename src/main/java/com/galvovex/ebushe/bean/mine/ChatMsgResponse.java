/*
 * Holds the chat history reply: a status, a message and data as a list of messages, each with
 * sender id, send time and encoded text. The message beans have a no-arg constructor and setters,
 * so they can also be built on the device.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * The chat history with one friend.
 */
public class ChatMsgResponse {
	private int status;
	private String message;
	private List<ChatMsgJsonBean> data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<ChatMsgJsonBean> getData() {
		return data;
	}

	/**
	 * One chat message; message is Base64-encoded text, sendTime "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	public static class ChatMsgJsonBean {
		private String sender;// 发送者id
		private String sendTime;
		/**
		 * Holds Base64 text: decode it before display and encode it before setting, so locally
		 * built beans match those from the reply.
		 */
		private String message;

		public ChatMsgJsonBean() {
		}

		public String getSender() {
			return sender;
		}

		public void setSender(String sender) {
			this.sender = sender;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
