/*
 * Checks what the friends screen and the chat screens refuse, using the FriendsTestCase helpers
 * over seeded users 1, 2 and 3 and group g1 with number 100001, where user 2 is the owner. Each
 * test logs a user in, opens the friends screen through the main menu, acts through its menu
 * dialogs or a chat screen, then waits for a toast or for the rows of a list and checks the
 * backend tables. The tests also cover paging through a group's history while the backend is
 * stopped and restarted, fragments that come back after the activity is recreated, and sends that
 * the chat service refuses. push() delivers a friend request as a push broadcast, and
 * onChatThread() runs a delivery on its own thread and waits for it to end.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.cyriro.request.RequestClient;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules: what the friends screen and the chats refuse, declined and ignored requests, and the pages
 * of a group's history.
 */
public class FriendRulesTest extends FriendsTestCase {

	@Test
	public void emptyInputsAreRefused() throws Exception {
		login("2");
		MyFriendListActivity friends = openFriends();
		// Each of the three menu dialogs refuses empty text with its own string resource as the
		// toast.
		confirm(menu(friends, R.id.addFriend), "");
		assertEquals(app.getString(R.string.input_friend_loginname_nickname), toast());
		confirm(menu(friends, R.id.createGroup), "");
		assertEquals(app.getString(R.string.input_group_name), toast());
		confirm(menu(friends, R.id.joinGroup), "");
		assertEquals(app.getString(R.string.please_input_group_number), toast());
		// User 2's group page has one row, g1, which is opened below.
		waitFor(() -> rows(list(friends, 2)).size() == 1);
		GroupChatActivity chat = open(GroupChatActivity.class, openGroup(friends, 0));
		chat.findViewById(R.id.pullMember).performClick();
		confirm(ShadowDialog.getLatestDialog(), "");
		assertEquals(app.getString(R.string.input_friend_loginname), toast());
		// Sending with an empty input is refused with a toast.
		chat.findViewById(R.id.sendBtn).performClick();
		assertEquals("请输入聊天内容", toast());
		// The table still holds only its two seeded rows, so none of the refused inputs reached
		// the backend.
		assertEquals(2, backend.store.table("groupMessages").size());
	}

	@Test
	public void addFriendFindsByLoginNameAndRefusesUnknownSelfAndFriends() throws Exception {
		login("2");
		MyFriendListActivity friends = openFriends();
		// The first name is already a friend of user 2; the second is user 2's own nickname.
		confirm(menu(friends, R.id.addFriend), "莉莉");
		waitForToast("你们已经是好友了");
		confirm(menu(friends, R.id.addFriend), "布庄老板");
		waitForToast("不能添加自己为好友");
		Dialog byLoginName = menu(friends, R.id.addFriend);
		// modifyTitle switches this dialog to search by login name; the dialog is reused for both
		// confirms, so the switch holds for both.
		byLoginName.findViewById(R.id.modifyTitle).performClick();
		confirm(byLoginName, "小布");
		waitForToast("没有找到该用户");
		confirm(byLoginName, "buyer");
		waitForToast("好友申请已发送");
		// belongId is the user asked (user 1, login "buyer"), id is the asking user 2, and
		// userNickname is the asking user's nickname.
		assertEquals("{\"id\":\"2\",\"belongId\":\"1\",\"userNickname\":\"布庄老板\"}", backend.store.find("friendRequests", "id", "2").toString());
	}

	@Test
	public void requestsForOthersAreNotShownAndADeclinedOneIsDropped() throws Exception {
		login("3");
		MyFriendListActivity friends = openFriends();
		// Two requests from user 1: this one is for user 2 and the next for user 3, and only the
		// one whose belongId matches the logged-in user 3 is listed.
		push("{\"id\":\"1\",\"belongId\":\"2\",\"userNickname\":\"小布\"}");
		push("{\"id\":\"1\",\"belongId\":\"3\",\"userNickname\":\"小布\"}");
		// The request sits in a header row holding its own list, which rows() puts before the
		// friend rows.
		waitFor(() -> rows(list(friends, 0)).equals(Arrays.asList("小布|请求添加您为好友", "布庄老板|到了，明天发货")));
		header(list(friends, 0)).performItemClick(null, 0, 0);
		// Cancel declines the request, and its row leaves the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		waitFor(() -> rows(list(friends, 0)).equals(Arrays.asList("布庄老板|到了，明天发货")));
		// The friends table keeps its four rows, so declining creates no friendship.
		assertEquals(4, backend.store.table("friends").size());
	}

	@Test
	public void joinRequestsAreRefusedForUnknownGroupsMembersAndRepeats() throws Exception {
		login("3");
		MyFriendListActivity member = openFriends();
		// No group has number 999999, and user 3 is already a member of 100001.
		confirm(menu(member, R.id.joinGroup), "999999");
		waitForToast("群组不存在");
		confirm(menu(member, R.id.joinGroup), "100001");
		waitForToast("您已在该群组中");
		login("1");
		MyFriendListActivity other = openFriends();
		confirm(menu(other, R.id.joinGroup), "100001");
		waitForToast("申请已发送，请等待群主同意");
		// A second application from user 1 gets a different toast and does not add a second row to
		// groupRequests.
		confirm(menu(other, R.id.joinGroup), "100001");
		waitForToast("申请已提交，请等待群主处理");
		assertEquals(1, backend.store.table("groupRequests").size());
	}

	@Test
	public void ownerCanIgnoreARequestAndAgreeingNeedsTheGroupInTheChatService() throws Exception {
		login("1");
		confirm(menu(openFriends(), R.id.joinGroup), "100001");
		waitForToast("申请已发送，请等待群主同意");
		// the request names a group the chat service does not know
		backend.store.table("groupRequests").get(0).getAsJsonObject().addProperty("emGroupId", "1700000000999");
		login("2");
		MyFriendListActivity owner = openFriends();
		// Two rows: the header with user 1's join request, then g1.
		waitFor(() -> rows(list(owner, 2)).size() == 2);
		header(list(owner, 2)).performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.confirm).performClick();
		// Agreeing fails because the chat service does not know the group, and the request keeps
		// messageStatus "1".
		waitForToast(app.getString(R.string.join_group_failed));
		JsonObject request = backend.store.table("groupRequests").get(0).getAsJsonObject();
		assertEquals("1", request.get("messageStatus").getAsString());
		// The same dialog is still open, so cancel now ignores the request, which sets
		// messageStatus to "4" and leaves g1's members as they were.
		ask.findViewById(R.id.cancel).performClick();
		waitForToast("已忽略加群申请");
		assertEquals("4", request.get("messageStatus").getAsString());
		assertEquals("[\"2\",\"3\"]", backend.store.find("groups", "groupId", "g1").get("members").toString());
	}

	@Test
	public void onlyTheOwnerRemovesAndOnlyOtherMembers() throws Exception {
		login("3");
		MyFriendListActivity member = openFriends();
		waitFor(() -> rows(list(member, 2)).size() == 1);
		open(GroupChatActivity.class, openGroup(member, 0)).findViewById(R.id.pullMember).performClick();
		confirm(ShadowDialog.getLatestDialog(), "seller");
		// User 3 is a member but not the owner of g1.
		waitForToast("只有群主可以移除成员");
		login("2");
		MyFriendListActivity owner = openFriends();
		waitFor(() -> rows(list(owner, 2)).size() == 1);
		open(GroupChatActivity.class, openGroup(owner, 0)).findViewById(R.id.pullMember).performClick();
		Dialog remove = ShadowDialog.getLatestDialog();
		confirm(remove, "buyer");
		// The owner is refused for login "buyer" (user 1, not a member) and for the owner's own
		// login "seller".
		waitForToast("该用户不在群组中");
		confirm(remove, "seller");
		waitForToast("群主不能移出自己");
		assertEquals("[\"2\",\"3\"]", backend.store.find("groups", "groupId", "g1").get("members").toString());
	}

	@Test
	public void groupHistoryOpensOnTheNewestPageAndPullsOlderOnes() throws Exception {
		// Adds eleven messages, 3 to 13, from user 3 to g1, one minute apart so their order by
		// sendTime is fixed; with the two seeded ones the group has 13.
		for (int i = 3; i <= 13; i++) {
			JsonObject message = new JsonObject();
			message.addProperty("groupId", "g1");
			message.addProperty("userId", "3");
			// The content is Base64 text, the same form base64() gives for messages sent through
			// the chat service.
			message.addProperty("content", base64("消息" + i));
			message.addProperty("sendTime", String.format("2024-05-01 09:%02d:00.000", i));
			backend.store.table("groupMessages").add(message);
		}
		login("2");
		MyFriendListActivity friends = openFriends();
		waitFor(() -> rows(list(friends, 2)).size() == 1);
		// The group row shows the newest message.
		assertEquals("吴江面料群|消息13", rows(list(friends, 2)).get(0));
		GroupChatActivity chat = open(GroupChatActivity.class, openGroup(friends, 0));
		ListView lines = groupLines(chat);
		// The chat opens on the newest lines only: 11, 12 and 13.
		waitFor(() -> rows(lines).size() == 3);
		assertTrue(rows(lines).get(0).endsWith("消息11"));
		PullToRefreshListView pull = (PullToRefreshListView) chat.findViewById(R.id.refreshLV);
		// A pull while the backend is stopped must still end the refreshing state.
		backend.stop();
		pull.setRefreshing();
		waitFor(() -> !pull.isRefreshing());
		backend.start();
		// Stores the backend's base URL again under KEY_SERVER, so requests after the restart go
		// to it.
		cs.putString(RequestClient.KEY_SERVER, backend.baseUrl(), true);
		pull.setRefreshing();
		// One pull then brings every older line: 13 rows, oldest first, from the seeded greeting
		// to message 13.
		waitFor(() -> rows(lines).size() == 13);
		assertTrue(rows(lines).get(0).endsWith("布庄老板|欢迎大家"));
		assertTrue(rows(lines).get(12).endsWith("消息13"));
		waitFor(() -> !pull.isRefreshing());
		// A further pull with no older lines ends refreshing and adds no rows.
		pull.setRefreshing();
		waitFor(() -> !pull.isRefreshing());
		assertEquals(13, rows(lines).size());
	}

	/** Friends lists the system recreates keep their kinds, and a message then reaches the list shown. */
	@Test
	public void recreatedFriendListsKeepTheirKinds() throws Exception {
		login("2");
		ActivityController<MyFriendListActivity> controller = Robolectric.buildActivity(MyFriendListActivity.class).setup();
		// recreate destroys the activity and builds it again, and the pager's fragments come back
		// from the fragment manager.
		controller.recreate();
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
		// position, so position 1 is the business friends page.
		Fragment business = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.friendPager + ":1");
		final ListView list = (ListView) business.getView().findViewById(R.id.friendList);
		waitFor(() -> rows(list).equals(Arrays.asList("小布")));
		Fragment friendsPage = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.friendPager + ":0");
		final ListView friendsList = (ListView) friendsPage.getView().findViewById(R.id.friendList);
		waitFor(() -> rows(friendsList).equals(Arrays.asList("莉莉|到了，明天发货")));
		receive("3", "2", "你好");
		// After the message from user 3, the row gains a leading "1" field and shows the new text.
		waitFor(() -> rows(friendsList).equals(Arrays.asList("1|莉莉|你好")));
	}

	/** A message that the chat service hands over on its own thread changes its own chat's list, and only on the main thread. */
	@Test
	public void messagesFromTheChatServicesThreadReachTheListsOnTheMainThread() throws Exception {
		login("3");
		MyFriendListActivity friends = openFriends();
		// User 3 has one friend row and one group row.
		waitFor(() -> rows(list(friends, 0)).size() == 1 && rows(list(friends, 2)).size() == 1);
		list(friends, 0).performItemClick(null, 0, 0);
		ListView lines = (ListView) open(FriendChatActivity.class, next(friends, FriendChatActivity.class)).findViewById(R.id.chatList);
		waitFor(() -> rows(lines).size() == 2);
		// The message is delivered on another thread, which has ended before the next line.
		onChatThread(() -> receive("2", "3", "收到"));
		// Right after that delivery the list still has its two rows; the third appears only later,
		// while the test waits.
		assertEquals(2, lines.getAdapter().getCount());
		waitFor(() -> rows(lines).size() == 3);

		ListView groupLines = groupLines(open(GroupChatActivity.class, openGroup(friends, 0)));
		waitFor(() -> rows(groupLines).size() == 2);
		onChatThread(() -> receiveInGroup("2", "布庄老板", "1700000000001", "明天看样"));
		// Header and footer views are taken off the count, so only message lines are counted.
		assertEquals(2, groupLines.getAdapter().getCount() - groupLines.getHeaderViewsCount() - groupLines.getFooterViewsCount());
		waitFor(() -> rows(groupLines).size() == 3);
		// The group message did not reach the one-to-one chat's list.
		assertEquals(3, rows(lines).size());
	}

	/** A message that the chat service refuses (here the chat login is gone) is taken off the list and its text is given back. */
	@Test
	public void aRefusedMessageIsNotShownAsSent() throws Exception {
		login("3");
		MyFriendListActivity friends = openFriends();
		waitFor(() -> rows(list(friends, 0)).size() == 1 && rows(list(friends, 2)).size() == 1);
		list(friends, 0).performItemClick(null, 0, 0);
		FriendChatActivity chat = open(FriendChatActivity.class, next(friends, FriendChatActivity.class));
		GroupChatActivity group = open(GroupChatActivity.class, openGroup(friends, 0));
		ListView lines = (ListView) chat.findViewById(R.id.chatList);
		waitFor(() -> rows(lines).size() == 2 && rows(groupLines(group)).size() == 2);
		// With the chat login gone, the chat service refuses the sends below.
		EMChatManager.getInstance().logout();
		for (Activity screen : new Activity[] {chat, group}) {
			EditText input = (EditText) screen.findViewById(R.id.messageInput);
			input.setText("好的");
			screen.findViewById(R.id.sendBtn).performClick();
			// Each screen shows send_failed and puts the text back into its input.
			waitFor(() -> app.getString(R.string.send_failed).equals(toast()));
			assertEquals("好的", input.getText().toString());
			// The toast is reset so the wait in the next turn of the loop does not match this
			// screen's toast.
			ShadowToast.reset();
		}
		assertEquals(2, rows(lines).size());
		assertEquals(2, rows(groupLines(group)).size());
		// The one-to-one table still has its two seeded rows, so the refused text was not saved.
		assertEquals(2, backend.store.table("chatMessages").size());
	}

	/**
	 * Joining the thread means the delivery has run before the caller goes on.
	 */
	private static void onChatThread(Runnable delivery) throws InterruptedException {
		Thread thread = new Thread(delivery);
		thread.start();
		thread.join();
	}

	private void push(String request) {
		// Builds the broadcast the push receiver takes, addressed to the app's package and
		// carrying the request JSON as the message extra.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, request);
		app.sendBroadcast(push);
	}
}
