package com.galvovex.ebushe.bean.mine;

/**
 * Friends. Holds the friend request that DataCacheUtils keeps in the local database.
 */
public class FriendListResponse {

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
