package com.galvovex.ebushe.bean.buy;

import java.util.List;

/**
 * The system and chat messages of the user.
 */
public class SysMessageResponse {
	private int status;
	private String message;
	private SysMessageJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public SysMessageJsonBean getData() {
		return data;
	}

	public static class SysMessageJsonBean {
		private List<SysMessageInfoBean> list;

		public List<SysMessageInfoBean> getList() {
			return list;
		}
	}

	/**
	 * One message. type is "1" to "4"; a type "4" message is a friend's chat message, its text
	 * Base64-encoded.
	 */
	public static class SysMessageInfoBean {
		private String type;
		private String nickName;
		private String shopName;
		private String toUserId;
		private String userLogo;
		private String message;
		private String time;

		public String getType() {
			return type;
		}

		public String getNickName() {
			return nickName;
		}

		public String getShopName() {
			return shopName;
		}

		public String getToUserId() {
			return toUserId;
		}

		public String getUserLogo() {
			return userLogo;
		}

		public String getMessage() {
			return message;
		}

		public String getTime() {
			return time;
		}
	}
}
