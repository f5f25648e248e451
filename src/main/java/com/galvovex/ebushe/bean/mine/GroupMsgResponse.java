/*
 * Holds one page of a group's chat history: a status, a message, and under data the page number,
 * the total pages and the message records. Each record names its sender by id, name and avatar,
 * with encoded content and the send time. Records have setters and a no-arg constructor, so they
 * can also be built on the device.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * One page of a group's chat history.
 */
public class GroupMsgResponse {
	private int status;
	private String message;
	private GroupMsgJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public GroupMsgJsonBean getData() {
		return data;
	}

	public static class GroupMsgJsonBean {
		/**
		 * The page this reply holds; with totalPage it shows what remains, e.g. page 2 with
		 * totalPage 5 leaves pages 3 to 5 to load.
		 */
		private int page;
		private int totalPage;
		private List<GroupMsgInfoBean> recordList;

		public int getPage() {
			return page;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public List<GroupMsgInfoBean> getRecordList() {
			return recordList;
		}
	}

	/**
	 * One group message; content is Base64-encoded text.
	 */
	public static class GroupMsgInfoBean {
		private String userId;// 发送者id
		private String userName;
		private String imageUrl;// 发送者头像
		/**
		 * Holds Base64 text: decode it before display and encode it when setting it on a locally
		 * built record.
		 */
		private String content;
		private String sendTime;

		public GroupMsgInfoBean() {
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
	}
}
