/*
 * Runs the main paths of the friends features end to end through the screens, with users logged in
 * as the app logs them in. The tests cover the friend and business friend lists, a friend request
 * that reaches the asked user by push and is accepted, one-to-one chat with reloaded history,
 * creating a group, a join request the owner agrees to, group chat limited to its own group, and
 * the owner removing a member. Messages from other users come in through receive() and
 * receiveInGroup(), and each test checks the list rows with rows() and the records in the backend
 * tables.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Friends, business friends and groups (MyFriendListActivity from the Mine tab), friend requests through the
 * push receiver, one-to-one and group chat (FriendChatActivity, GroupChatActivity) with their history.
 */
public class FriendsTest extends FriendsTestCase {

	@Test
	public void friendListShowsFriendsAndBusinessFriendsWithTheLastMessage() throws Exception {
		login("2");
		MyFriendListActivity friends = openFriends();
		// Page 0 lists friends with their last message, and page 1 lists business friends by name
		// only.
		waitFor(() -> rows(list(friends, 0)).size() == 1 && rows(list(friends, 1)).size() == 1);
		assertEquals(Arrays.asList("莉莉|到了，明天发货"), rows(list(friends, 0)));
		assertEquals(Arrays.asList("小布"), rows(list(friends, 1)));
	}

	@Test
	public void friendRequestReachesTheAskedUserByPushAndIsAccepted() throws Exception {
		login("1");
		MyFriendListActivity asking = openFriends();
		// Switching a dialog to login-name search and cancelling it does not carry over: the next
		// dialog finds the user by nickname.
		Dialog once = menu(asking, R.id.addFriend);
		once.findViewById(R.id.modifyTitle).performClick();
		once.findViewById(R.id.cancel).performClick();
		confirm(menu(asking, R.id.addFriend), "绸庄主");
		waitForToast("好友申请已发送");
		// Logs out through the settings screen, so the next user logs in through LoginActivity
		// itself.
		open(SettingActivity.class).findViewById(R.id.logoutBtn).performClick();

		// Logs in with the login "mill", the user the request was sent to (user 4 in the checks
		// below).
		LoginActivity mill = open(LoginActivity.class);
		((EditText) mill.findViewById(R.id.regist_name)).setText("mill");
		((EditText) mill.findViewById(R.id.regist_password)).setText("123456");
		mill.findViewById(R.id.tv_login).performClick();
		waitFor(mill::isFinishing);
		MyFriendListActivity friends = openFriends();
		waitFor(() -> rows(list(friends, 0)).contains("小布|请求添加您为好友"));
		// The pushed request is the first row of the header list, and clicking it opens the dialog
		// that asks.
		header(list(friends, 0)).performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("小布 请求添加您为好友"));
		ask.findViewById(R.id.confirm).performClick();
		waitForToast("已添加小布为好友");
		waitFor(() -> rows(list(friends, 0)).contains("小布"));
		assertNotNull(backend.store.find("friends", "friendId", "1"));
		// Accepting stores the friendship with friendId 1 and removes the request addressed to
		// user 4.
		assertEquals(null, backend.store.find("friendRequests", "belongId", "4"));
	}

	@Test
	public void oneToOneChatSendsReceivesAndReloadsItsHistoryInOrder() throws Exception {
		login("3");
		MyFriendListActivity friends = openFriends();
		waitFor(() -> rows(list(friends, 0)).size() == 1);
		list(friends, 0).performItemClick(null, 0, 0);
		// The intent is kept so the same chat can be opened again to check its history.
		Intent toChat = next(friends, FriendChatActivity.class);
		FriendChatActivity chat = open(FriendChatActivity.class, toChat);
		ListView lines = (ListView) chat.findViewById(R.id.chatList);
		waitFor(() -> rows(lines).size() == 2);
		assertTrue(rows(lines).get(0).endsWith("你好，面料到了吗？"));
		assertTrue(rows(lines).get(1).endsWith("到了，明天发货"));

		((EditText) chat.findViewById(R.id.messageInput)).setText("好的，谢谢");
		chat.findViewById(R.id.sendBtn).performClick();
		waitFor(() -> backend.store.table("chatMessages").size() == 3);
		JsonObject saved = backend.store.table("chatMessages").get(2).getAsJsonObject();
		assertEquals("2", saved.get("receiver").getAsString());
		// The sent message is saved as the third row, addressed to user 2, with sendTime in the
		// form yyyy-MM-dd HH:mm:ss.SSS.
		assertTrue(saved.get("sendTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));

		receive("2", "3", "收到");
		waitFor(() -> rows(lines).size() == 4);
		assertTrue(rows(lines).get(3).endsWith("收到"));
		// The friends list row becomes "1", the friend's nickname, and the received text.
		waitFor(() -> rows(list(friends, 0)).equals(Arrays.asList("1|布庄老板|收到")));

		FriendChatActivity again = open(FriendChatActivity.class, toChat);
		ListView history = (ListView) again.findViewById(R.id.chatList);
		// Opened again, the chat shows the three rows in chatMessages, oldest first; the message
		// received through the chat service is not among them.
		waitFor(() -> rows(history).size() == 3);
		assertTrue(rows(history).get(0).endsWith("你好，面料到了吗？"));
		assertTrue(rows(history).get(2).endsWith("好的，谢谢"));
	}

	@Test
	public void createdGroupIsListedAndKnownToTheChatService() throws Exception {
		login("1");
		MyFriendListActivity friends = openFriends();
		JsonObject group = createGroup(friends, "春季面料群");
		assertEquals("1", group.get("ownerId").getAsString());
		// Looks the new group up in the chat service by the emGroupId stored in the backend.
		EMGroupManager.getInstance().getGroupFromServer(group.get("emGroupId").getAsString());
		// The success toast names the group's number, which others use to apply.
		assertEquals("群组创建成功，群号" + group.get("groupNo").getAsString(), toast());
	}

	@Test
	public void joinRequestIsAgreedByTheOwner() throws Exception {
		login("1");
		JsonObject group = createGroup(openFriends(), "春季面料群");
		String groupNo = group.get("groupNo").getAsString();

		login("3");
		// User 3 applies to join with the group number.
		confirm(menu(openFriends(), R.id.joinGroup), groupNo);
		waitForToast("申请已发送，请等待群主同意");

		login("1");
		MyFriendListActivity owner = openFriends();
		waitFor(() -> rows(list(owner, 2)).size() == 2);
		// The owner's group page lists the pending request first, with the group's name and the
		// applicant's nickname.
		assertEquals("验证消息|莉莉申请加入春季面料群：我想加入你们的群组...", rows(list(owner, 2)).get(0));
		header(list(owner, 2)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitForToast("已同意加群申请");

		login("3");
		MyFriendListActivity member = openFriends();
		waitFor(() -> rows(list(member, 2)).size() == 2);
		assertEquals("春季面料群", rows(list(member, 2)).get(1));
		// Built through a controller so the chat can be destroyed later in the test.
		ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, openGroup(member, 1)).setup();
		receiveInGroup("1", "小布", group.get("emGroupId").getAsString(), "欢迎莉莉");
		waitFor(() -> rows(groupLines(chat.get())).size() == 1);
		assertTrue(rows(groupLines(chat.get())).get(0).endsWith("小布|欢迎莉莉"));
		// With the chat destroyed, the next message in the group shows on the group page with a
		// leading "1" instead of in a chat.
		chat.pause().stop().destroy();
		receiveInGroup("1", "小布", group.get("emGroupId").getAsString(), "明天看样");
		MyFriendListActivity again = openFriends();
		waitFor(() -> rows(list(again, 2)).contains("1|春季面料群"));
	}

	@Test
	public void groupChatSendsReceivesOnlyItsOwnGroupAndKeepsItsHistory() throws Exception {
		login("1");
		MyFriendListActivity friends = openFriends();
		String emGroupId = createGroup(friends, "春季面料群").get("emGroupId").getAsString();
		// A second group is made directly in the chat service, so messages can be sent to a group
		// that this chat screen does not show.
		String otherGroup = EMGroupManager.getInstance().createPublicGroup("其他群", "", new String[0], false, 200).getGroupId();
		Intent toChat = openGroup(friends, 0);
		GroupChatActivity chat = open(GroupChatActivity.class, toChat);
		ListView lines = groupLines(chat);

		((EditText) chat.findViewById(R.id.messageInput)).setText("大家好");
		chat.findViewById(R.id.sendBtn).performClick();
		waitFor(() -> backend.store.table("groupMessages").size() == 3);
		receiveInGroup("3", "莉莉", emGroupId, "有新货吗");
		receiveInGroup("3", "莉莉", otherGroup, "别的群");
		// Waiting for at least two rows and then asking for exactly two checks that the message
		// for the other group did not arrive.
		waitFor(() -> rows(lines).size() >= 2);
		assertEquals(2, rows(lines).size());
		assertTrue(rows(lines).get(0).endsWith("小布|大家好"));
		assertTrue(rows(lines).get(1).endsWith("莉莉|有新货吗"));

		ListView history = groupLines(open(GroupChatActivity.class, toChat));
		// The reopened chat shows only the line saved in the backend, the user's own message; the
		// received one is not stored.
		waitFor(() -> rows(history).size() == 1);
		assertTrue(rows(history).get(0).endsWith("小布|大家好"));
	}

	@Test
	public void seededGroupKeepsAMessageAndItsOwnerRemovesAMember() throws Exception {
		login("2");
		MyFriendListActivity friends = openFriends();
		waitFor(() -> rows(list(friends, 2)).size() == 1);
		GroupChatActivity chat = open(GroupChatActivity.class, openGroup(friends, 0));
		// The chat header shows the group's name and its number.
		assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("吴江面料群", "群号：100001")));
		// The count of g1's messages is taken first so the check below depends only on the one
		// sent.
		int kept = backend.store.where("groupMessages", "groupId", "g1").size();
		((EditText) chat.findViewById(R.id.messageInput)).setText("今天到货");
		chat.findViewById(R.id.sendBtn).performClick();
		waitFor(() -> backend.store.where("groupMessages", "groupId", "g1").size() == kept + 1);
		chat.findViewById(R.id.pullMember).performClick();
		confirm(ShadowDialog.getLatestDialog(), "lily");
		waitForToast("已将莉莉移出群组");
		// The owner removes a member by login, and only the owner is left in the members list.
		assertEquals("[\"2\"]", backend.store.find("groups", "groupId", "g1").get("members").toString());
	}
}
