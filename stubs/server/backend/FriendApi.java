/*
 * Backend stand-in (see BackendServer): friends, groups and their messages. Written from the app's callers; not the real server's code.
 * Tables: friends {userId, friendId, type 1 friend / 2 business friend}, one record each way; friendRequests {id = the
 * requester's userId, belongId = the asked user's, userNickname} (the request the push service carries to the asked
 * user); chatMessages {sender, receiver, message (Base64), sendTime}; groups {groupId, emGroupId, groupName, groupNo,
 * ownerId, members}; groupRequests {messageId, groupId, emGroupId, userId, messageContent, messageStatus 1 open / 2
 * agreed / 4 ignored}; groupMessages {groupId, userId, content (Base64), sendTime}.
 * As the real backend, it pushes a friend request to the asked user's app (JPushInterface.sendToAlias) and keeps the
 * chat service's groups in step with its own (EMGroupManager.setMembers): the seeded groups at start, an agreed
 * applicant, a removed member.
 */
package backend;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.data;
import static backend.BackendServer.intParam;
import static backend.BackendServer.page;
import static backend.BackendServer.totalPage;
import static backend.Store.text;

class FriendApi {

	/** Rows of a page of group messages. */
	static final int GROUP_MESSAGE_ROWS = 10;

	static void register(final BackendServer server) {
		final Store store = server.store;
		for (JsonElement group : store.table("groups")) {
			toChat(group.getAsJsonObject());
		}

		// 按昵称或登录名找到用户，提交好友申请（由推送送达对方）
		server.on("/app/friendCircle/friend_addFriendByFriendInfo.do", p -> {
			String userId = p.get("userId");
			JsonObject friend = p.containsKey("friendNickname") ? store.find("users", "nickname", p.get("friendNickname"))
					: store.find("users", "loginName", p.get("friendLoginName"));
			if (friend == null) {
				return data(0, "没有找到该用户", null);
			}
			String friendId = text(friend, "userId");
			if (friendId.equals(userId)) {
				return data(0, "不能添加自己为好友", null);
			}
			if (friendOf(store, userId, friendId, "1") != null) {
				return data(0, "你们已经是好友了", null);
			}
			JsonObject request = request(store, userId, friendId);
			if (request == null) {
				request = new JsonObject();
				request.addProperty("id", userId);
				request.addProperty("belongId", friendId);
				store.table("friendRequests").add(request);
			}
			request.addProperty("userNickname", p.get("userNickname"));
			// the push service carries the request to the asked user's app (alias: the user id)
			JPushInterface.sendToAlias(friendId, request.toString());
			return data(1, "好友申请已发送", null);
		});

		// 同意好友申请：双方互为好友
		server.on("/app/friendCircle/friend_addFriendByFriendId.do", p -> {
			String userId = p.get("userId");
			String friendId = p.get("friendId");
			JsonObject request = request(store, friendId, userId);
			if (request == null) {
				return data(0, "好友申请不存在", null);
			}
			store.table("friendRequests").remove(request);
			if (friendOf(store, userId, friendId, "1") == null) {
				addFriend(store, userId, friendId, "1");
				addFriend(store, friendId, userId, "1");
			}
			return data(1, "已添加" + p.get("userNickname") + "为好友", null);
		});

		server.on("/app/friendCircle/friend_getFriendsInfo.do", p -> {
			String userId = p.get("userId");
			String type = p.containsKey("type") ? p.get("type") : "1";
			JsonArray list = new JsonArray();
			for (JsonElement e : store.where("friends", "userId", userId)) {
				JsonObject f = e.getAsJsonObject();
				if (!type.equals(text(f, "type"))) {
					continue;
				}
				JsonObject user = store.user(text(f, "friendId"));
				JsonObject info = new JsonObject();
				info.addProperty("friendId", text(user, "userId"));
				info.addProperty("nickname", text(user, "nickname"));
				info.addProperty("logo", text(user, "logo"));
				JsonArray chat = chat(store, userId, text(user, "userId"));
				if (chat.size() > 0) {
					info.addProperty("lastMsg", text(chat.get(0).getAsJsonObject(), "message"));
				}
				list.add(info);
			}
			return data(1, "", list);
		});

		server.on("/app/message/message_senderMessage.do", p -> {
			if (store.user(p.get("sender")) == null || store.user(p.get("receiver")) == null) {
				return data(0, "用户不存在", null);
			}
			JsonObject message = new JsonObject();
			message.addProperty("sender", p.get("sender"));
			message.addProperty("receiver", p.get("receiver"));
			message.addProperty("message", p.get("message"));
			message.addProperty("sendTime", p.get("time"));
			store.table("chatMessages").add(message);
			return data(1, "", null);
		});

		// type 4：两个用户之间的聊天记录，新的在前
		server.on("/app/message/message_getMessageList.do", p -> data(1, "", chat(store, p.get("userId"), p.get("userId2"))));

		server.on("/app/group/group_createGroup.do", p -> {
			if (store.find("groups", "emGroupId", p.get("emGroupId")) != null) {
				return data(0, "群组已存在", null);
			}
			String id = store.newId();
			JsonObject group = new JsonObject();
			group.addProperty("groupId", "g" + id);
			group.addProperty("emGroupId", p.get("emGroupId"));
			group.addProperty("groupName", p.get("groupName"));
			group.addProperty("groupNo", "10" + id);
			group.addProperty("ownerId", p.get("userId"));
			JsonArray members = new JsonArray();
			members.add(p.get("userId"));
			group.add("members", members);
			store.table("groups").add(group);
			return data(1, "群组创建成功，群号" + text(group, "groupNo"), null);
		});

		// 我所在的群组，以及我是群主的群组里未处理的加群申请
		server.on("/app/group/group_groupList.do", p -> {
			String userId = p.get("userId");
			JsonArray groups = new JsonArray();
			JsonArray valMsgs = new JsonArray();
			for (JsonElement e : store.table("groups")) {
				JsonObject group = e.getAsJsonObject();
				if (!isMember(group, userId)) {
					continue;
				}
				JsonObject g = new JsonObject();
				for (String key : new String[] {"groupId", "emGroupId", "groupName", "groupNo"}) {
					g.add(key, group.get(key));
				}
				JsonArray messages = store.where("groupMessages", "groupId", text(group, "groupId"));
				JsonObject lastMsg = new JsonObject();
				if (messages.size() > 0) {
					lastMsg.add("content", messages.get(messages.size() - 1).getAsJsonObject().get("content"));
				}
				g.add("lastMsg", lastMsg);
				groups.add(g);
				if (userId.equals(text(group, "ownerId"))) {
					for (JsonElement r : store.where("groupRequests", "groupId", text(group, "groupId"))) {
						if ("1".equals(text(r.getAsJsonObject(), "messageStatus"))) {
							valMsgs.add(r);
						}
					}
				}
			}
			JsonObject out = new JsonObject();
			out.add("groupList", groups);
			out.add("valMsgList", valMsgs);
			return data(1, "", out);
		});

		server.on("/app/group/group_applyEnterGroup.do", p -> {
			String userId = p.get("userId");
			JsonObject group = store.find("groups", "groupNo", p.get("groupNo"));
			if (group == null) {
				return data(0, "群组不存在", null);
			}
			if (isMember(group, userId)) {
				return data(0, "您已在该群组中", null);
			}
			for (JsonElement r : store.where("groupRequests", "groupId", text(group, "groupId"))) {
				if (userId.equals(text(r.getAsJsonObject(), "userId")) && "1".equals(text(r.getAsJsonObject(), "messageStatus"))) {
					return data(0, "申请已提交，请等待群主处理", null);
				}
			}
			JsonObject request = new JsonObject();
			request.addProperty("messageId", store.newId());
			request.addProperty("groupId", text(group, "groupId"));
			request.addProperty("emGroupId", text(group, "emGroupId"));
			request.addProperty("userId", userId);
			request.addProperty("messageContent", text(store.user(userId), "nickname") + "申请加入" + text(group, "groupName") + "：" + p.get("additionalContent"));
			request.addProperty("messageStatus", "1");
			store.table("groupRequests").add(request);
			return data(1, "申请已发送，请等待群主同意", null);
		});

		// 群主处理加群申请：2 同意，4 忽略
		server.on("/app/group/group_dealGroupValMess.do", p -> {
			JsonObject request = store.find("groupRequests", "messageId", p.get("messageId"));
			JsonObject group = store.find("groups", "groupId", p.get("groupId"));
			if (request == null || group == null || !p.get("groupId").equals(text(request, "groupId"))
					|| !"1".equals(text(request, "messageStatus"))) {
				return data(0, "申请不存在或已处理", null);
			}
			if (!p.get("userId").equals(text(group, "ownerId"))) {
				return data(0, "只有群主可以处理申请", null);
			}
			String status = p.get("messageStatus");
			if ("2".equals(status)) {
				if (!isMember(group, text(request, "userId"))) {
					group.getAsJsonArray("members").add(text(request, "userId"));
					toChat(group);
				}
				request.addProperty("messageStatus", status);
				return data(1, "已同意加群申请", null);
			}
			if ("4".equals(status)) {
				request.addProperty("messageStatus", status);
				return data(1, "已忽略加群申请", null);
			}
			return data(0, "处理方式不对", null);
		});

		// 一页群消息，旧的在前；不带page时给最后一页（最新的消息）
		server.on("/app/group/group_messageList.do", p -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : store.where("groupMessages", "groupId", p.get("groupId"))) {
				JsonObject m = e.getAsJsonObject();
				JsonObject user = store.user(text(m, "userId"));
				JsonObject record = new JsonObject();
				record.addProperty("userId", text(m, "userId"));
				record.addProperty("userName", text(user, "nickname"));
				record.addProperty("imageUrl", text(user, "logo"));
				record.addProperty("content", text(m, "content"));
				record.addProperty("sendTime", text(m, "sendTime"));
				all.add(record);
			}
			Map<String, String> params = new HashMap<String, String>(p);
			int totalPage = Math.max(1, totalPage(all, params, GROUP_MESSAGE_ROWS));
			int page = Math.min(intParam(params, "page", totalPage), totalPage);
			params.put("page", String.valueOf(page));
			JsonObject out = new JsonObject();
			out.addProperty("page", page);
			out.addProperty("totalPage", totalPage);
			out.add("recordList", page(all, params, GROUP_MESSAGE_ROWS));
			return data(1, "", out);
		});

		server.on("/app/group/group_saveMessage.do", p -> {
			JsonObject group = store.find("groups", "groupId", p.get("groupId"));
			if (group == null || !isMember(group, p.get("userId"))) {
				return data(0, "您不在该群组中", null);
			}
			JsonObject message = new JsonObject();
			message.addProperty("groupId", p.get("groupId"));
			message.addProperty("userId", p.get("userId"));
			message.addProperty("content", p.get("content"));
			message.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
			store.table("groupMessages").add(message);
			return data(1, "", null);
		});

		// 群主按登录名（或手机号）把成员移出群组
		server.on("/app/group/group_ghPollMember.do", p -> {
			JsonObject group = store.find("groups", "groupId", p.get("groupId"));
			if (group == null) {
				return data(0, "群组不存在", null);
			}
			if (!p.get("userId").equals(text(group, "ownerId"))) {
				return data(0, "只有群主可以移除成员", null);
			}
			JsonObject user = store.find("users", "loginName", p.get("mobile"));
			if (user == null) {
				user = store.find("users", "userMobile", p.get("mobile"));
			}
			if (user == null || !isMember(group, text(user, "userId"))) {
				return data(0, "该用户不在群组中", null);
			}
			if (text(user, "userId").equals(text(group, "ownerId"))) {
				return data(0, "群主不能移出自己", null);
			}
			group.getAsJsonArray("members").remove(user.get("userId"));
			toChat(group);
			return data(1, "已将" + text(user, "nickname") + "移出群组", null);
		});
	}

	/** The chat service's group gets the members of the backend's group, as the real backend keeps them in step. */
	private static void toChat(JsonObject group) {
		List<String> members = new ArrayList<String>();
		for (JsonElement m : group.getAsJsonArray("members")) {
			members.add(m.getAsString());
		}
		EMGroupManager.getInstance().setMembers(text(group, "emGroupId"), members);
	}

	private static JsonObject friendOf(Store store, String userId, String friendId, String type) {
		for (JsonElement e : store.where("friends", "userId", userId)) {
			if (friendId.equals(text(e.getAsJsonObject(), "friendId")) && type.equals(text(e.getAsJsonObject(), "type"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static void addFriend(Store store, String userId, String friendId, String type) {
		JsonObject f = new JsonObject();
		f.addProperty("userId", userId);
		f.addProperty("friendId", friendId);
		f.addProperty("type", type);
		store.table("friends").add(f);
	}

	/** The open request of fromId to toId, or null. */
	private static JsonObject request(Store store, String fromId, String toId) {
		for (JsonElement e : store.where("friendRequests", "id", fromId)) {
			if (toId.equals(text(e.getAsJsonObject(), "belongId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The messages between two users, the newest first. */
	private static JsonArray chat(Store store, String userId, String otherId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.table("chatMessages")) {
			JsonObject m = e.getAsJsonObject();
			String sender = text(m, "sender"), receiver = text(m, "receiver");
			if (sender.equals(userId) && receiver.equals(otherId) || sender.equals(otherId) && receiver.equals(userId)) {
				JsonObject bean = new JsonObject();
				bean.add("sender", m.get("sender"));
				bean.add("sendTime", m.get("sendTime"));
				bean.add("message", m.get("message"));
				out.add(bean);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = out.size() - 1; i >= 0; i--) {
			newestFirst.add(out.get(i));
		}
		return newestFirst;
	}

	private static boolean isMember(JsonObject group, String userId) {
		for (JsonElement m : group.getAsJsonArray("members")) {
			if (m.getAsString().equals(userId)) {
				return true;
			}
		}
		return false;
	}
}
