package com.galvovex.ebushe.activity.mine.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the friends, groups and chat tests: logging a user in as the app does, the way from the main menu to
 * the friends screen, its pages, menus and dialogs, and messages that other users send through the chat stand-in.
 */
public abstract class FriendsTestCase extends AppTestCase {

	@Before
	public void resetChat() throws Exception {
		// the chat stand-in is static: screens and messages of earlier tests must not reach this test
		Field listeners = EMChatManager.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		((List<?>) listeners.get(EMChatManager.getInstance())).clear();
		Field conversations = EMChatManager.class.getDeclaredField("conversations");
		conversations.setAccessible(true);
		((Map<?, ?>) conversations.get(EMChatManager.getInstance())).clear();
		ShadowToast.reset();
	}

	/** Logs the user in as LoginActivity does, with the chat service's login and the push alias. */
	@Override
	protected void login(String userId) {
		super.login(userId);
		app.loginChat();
		app.initJPush();
	}

	/** The program's way to the friends screen: main menu, the Mine tab, then 好友. */
	protected MyFriendListActivity openFriends() throws Exception {
		MainMenuActivity main = open(MainMenuActivity.class);
		main.findViewById(R.id.ll_tabMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.llFriends).performClick();
		return open(MyFriendListActivity.class, next(main, MyFriendListActivity.class));
	}

	/** The next intent the activity started for the given screen. */
	protected static Intent next(Activity activity, Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		throw new AssertionError(type.getSimpleName() + " was not started");
	}

	/** Page 0 friends, 1 business friends, 2 groups. */
	protected static android.support.v4.app.Fragment page(MyFriendListActivity friends, int index) {
		ViewPager pager = (ViewPager) friends.findViewById(R.id.friendPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	protected static ListView list(MyFriendListActivity friends, int index) {
		return (ListView) page(friends, index).getView().findViewById(index == 2 ? R.id.groupList : R.id.friendList);
	}

	/** The texts of each row a list shows, joined by "|"; a list in a header row gives its own rows, an empty one none. */
	protected static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row instanceof ListView) {
				out.addAll(rows((ListView) row));
			} else if (!texts(row).isEmpty()) {
				out.add(TextUtils.join("|", texts(row)));
			}
		}
		return out;
	}

	/** The header list (friend or join requests) of a list, or null. */
	protected static ListView header(ListView list) {
		View row = list.getAdapter().getCount() > 0 ? list.getAdapter().getView(0, null, list) : null;
		return row instanceof ListView ? (ListView) row : null;
	}

	/** Opens an entry of the menu behind moreBtn (addFriend, createGroup or joinGroup) and returns its dialog. */
	protected Dialog menu(MyFriendListActivity friends, int entry) {
		friends.findViewById(R.id.moreBtn).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Types into a dialog's input and presses its confirm button. */
	protected static void confirm(Dialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.inputModify)).setText(text);
		dialog.findViewById(R.id.confirm).performClick();
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Creates a group through the friends screen's menu; returns the group's record in the backend. */
	protected JsonObject createGroup(MyFriendListActivity friends, String name) throws Exception {
		confirm(menu(friends, R.id.createGroup), name);
		waitFor(() -> rows(list(friends, 2)).toString().contains(name));
		return backend.store.find("groups", "groupName", name);
	}

	/** Opens a group of the group page in its chat; returns the intent that opened it (to open it again). */
	protected static Intent openGroup(MyFriendListActivity friends, int position) {
		list(friends, 2).performItemClick(null, position, 0);
		return next(friends, GroupChatActivity.class);
	}

	protected static ListView groupLines(GroupChatActivity chat) {
		return ((PullToRefreshListView) chat.findViewById(R.id.refreshLV)).getRefreshableView();
	}

	/** Sends a text the way another user's app does (the chat stand-in has one logged-in user). */
	protected static void receive(String from, String to, String text) {
		EMMessage message = EMMessage.createTxtSendMessage(base64(text), to);
		message.setFrom(from);
		EMChatManager.getInstance().sendMessage(message, NO_CALLBACK);
	}

	/** Sends a group message as another member's GroupChatActivity does. */
	protected static void receiveInGroup(String from, String nickName, String emGroupId, String text) {
		EMMessage message = EMMessage.createTxtSendMessage("{'emGroupId':'" + emGroupId + "', 'msgContent':'" + base64(text)
				+ "', 'nickName':'" + nickName + "', 'avatar':'/images/avatar/" + from + ".png', 'sendTime':'2030-01-01 10:00:00.000'}", emGroupId);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setFrom(from);
		EMChatManager.getInstance().sendMessage(message, NO_CALLBACK);
	}

	protected static String base64(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}

	private static final EMCallBack NO_CALLBACK = new EMCallBack() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onError(int code, String error) {
			throw new AssertionError(error);
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	};
}
