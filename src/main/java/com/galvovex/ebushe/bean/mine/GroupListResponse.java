package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * The user's chat groups and the requests to join the groups the user owns.
 */
public class GroupListResponse {
	private int status;
	private String message;
	private GroupListJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public GroupListJsonBean getData() {
		return data;
	}

	public static class GroupListJsonBean {
		private List<GroupMessageBean> groupList;
		private List<ValMsgBean> valMsgList;// 加群验证消息

		public List<GroupMessageBean> getGroupList() {
			return groupList;
		}

		public List<ValMsgBean> getValMsgList() {
			return valMsgList;
		}
	}

	/**
	 * One group with its last message. unReadNum is filled in on the device from the chat
	 * service.
	 */
	public static class GroupMessageBean {
		private String groupId;
		private String emGroupId;// 环信群组id
		private String groupName;
		private String groupNo;
		private LastMsgBean lastMsg;
		private int unReadNum;

		public String getGroupId() {
			return groupId;
		}

		public String getEmGroupId() {
			return emGroupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getGroupNo() {
			return groupNo;
		}

		public LastMsgBean getLastMsg() {
			return lastMsg;
		}

		public int getUnReadNum() {
			return unReadNum;
		}

		public void setUnReadNum(int unReadNum) {
			this.unReadNum = unReadNum;
		}
	}

	/**
	 * The last message of a group; content is Base64-encoded text.
	 */
	public static class LastMsgBean {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * A request to join one of the user's groups.
	 */
	public static class ValMsgBean {
		private String messageId;
		private String messageContent;
		private String groupId;
		private String emGroupId;

		public String getMessageId() {
			return messageId;
		}

		public String getMessageContent() {
			return messageContent;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getEmGroupId() {
			return emGroupId;
		}
	}
}
