/*
 * Tests of MessageActivity for user 2, who has a friend's chat and a shop's system message, and
 * for user 4, who has none. The list is reached from the Mine tab, and tapping a chat row starts
 * FriendChatActivity with that friend's extras.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageActivityTest extends BuyTestCase {

	/** The messages from the Mine tab: a friend's last chat and the system messages; a tap opens the chat. */
	@Test
	public void messagesShowChatsAndSystemMessagesAndOpenTheChat() throws Exception {
		login("2");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.goMsg).performClick();
		final MessageActivity messages = follow(menu, MessageActivity.class);
		final ListView list = (ListView) messages.findViewById(R.id.msgList);
		// Rows load after the screen opens, so the two-row count is awaited before the text is
		// read.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Only the row ends are matched: the friend's name and last message for the chat, and the
		// shop's name and payment notice for the system row.
		assertTrue(rows(list).get(0).endsWith("|莉莉|你好，面料到了吗？"));
		assertTrue(rows(list).get(1).endsWith("|吴江好布坊|订单 DD20240410001 收到货款 360.00 元"));

		// Position 0 is the friend's chat row, so the chat is for friendId 3 with the input shown.
		list.performItemClick(null, 0, 0);
		Intent chat = started(messages);
		assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("3", chat.getStringExtra("friendId"));
		assertEquals("莉莉", chat.getStringExtra("friendName"));
		assertTrue(chat.getBooleanExtra("show_input", false));
	}

	/** A user with no messages is told so. */
	@Test
	public void noMessagesAreSaidSo() throws Exception {
		login("4");
		final MessageActivity messages = open(MessageActivity.class);
		// The no-message view turns visible once the empty answer is in, and the list keeps zero
		// rows.
		waitFor(() -> messages.findViewById(R.id.noMessage).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) messages.findViewById(R.id.msgList)).getAdapter().getCount());
	}
}
