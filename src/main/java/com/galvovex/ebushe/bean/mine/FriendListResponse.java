package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * The user's friends of one type, and the friend request that DataCacheUtils keeps in the local
 * database.
 */
public class FriendListResponse {
	private int status;
	private String message;
	private List<FriendInfoBean> data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<FriendInfoBean> getData() {
		return data;
	}

	/**
	 * One friend with the last message between the two users (Base64-encoded text, as sent in
	 * chat). unReadNum is filled in on the device from the chat service.
	 */
	public static class FriendInfoBean {
		private String friendId;// 好友id（环信用户名）
		private String nickname;
		private String logo;
		private String lastMsg;
		private int unReadNum;

		public String getFriendId() {
			return friendId;
		}

		public String getNickname() {
			return nickname;
		}

		public String getLogo() {
			return logo;
		}

		public String getLastMsg() {
			return lastMsg;
		}

		public void setLastMsg(String lastMsg) {
			this.lastMsg = lastMsg;
		}

		public int getUnReadNum() {
			return unReadNum;
		}

		public void setUnReadNum(int unReadNum) {
			this.unReadNum = unReadNum;
		}
	}

	/**
	 * A friend request received by a user. Stored by DataCacheUtils, one row per request: id is
	 * the key (the requesting user's id, deleted by it once the request is answered) and
	 * belongId the column that selects the requests of the logged-in user.
	 */
	public static class FriendMessageBean {
		private String id;// 申请人id（主键）
		private String belongId;// 接收人id
		private String userNickname;// 申请人昵称

		public FriendMessageBean() {
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBelongId() {
			return belongId;
		}

		public void setBelongId(String belongId) {
			this.belongId = belongId;
		}

		public String getUserNickname() {
			return userNickname;
		}

		public void setUserNickname(String userNickname) {
			this.userNickname = userNickname;
		}
	}
}
