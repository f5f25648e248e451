/*
 * Checks DataCacheUtils' friend requests. Saving two requests from user "3" to user "1" keeps one
 * entry, carrying the later nickname. A request to user "3" is found only while "3" is logged in.
 * Deleting by the sender id empties user "1"'s list, while user "3"'s request stays.
 */
package com.galvovex.ebushe.utils;

import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.bean.mine.FriendListResponse.FriendMessageBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local cache's friend requests: kept per owner, found by the logged-in user, deleted one by one. */
public class DataCacheUtilsTest extends AppTestCase {

	@Test
	public void keepsFriendRequestsPerOwnerAndDeletesOne() {
		DataCacheUtils.saveAddFriendMsg(request("3", "1", "莉莉"));
		DataCacheUtils.saveAddFriendMsg(request("2", "3", "布庄老板"));
		// This second save from "3" to "1" replaces the first, so user "1" sees one request with
		// the nickname "莉莉莉".
		DataCacheUtils.saveAddFriendMsg(request("3", "1", "莉莉莉"));

		login("1");
		List<FriendMessageBean> mine = DataCacheUtils.findAllAddMsgById();
		assertEquals(1, mine.size());
		assertEquals("莉莉莉", mine.get(0).getUserNickname());

		DataCacheUtils.deleteAddMsgById("3");
		assertTrue(DataCacheUtils.findAllAddMsgById().isEmpty());
		login("3");
		assertEquals(1, DataCacheUtils.findAllAddMsgById().size());
	}

	/**
	 * Builds a request whose id is the sender and whose belongId is the receiver who owns it.
	 */
	private static FriendMessageBean request(String from, String to, String nickname) {
		FriendMessageBean bean = new FriendMessageBean();
		bean.setId(from);
		bean.setBelongId(to);
		bean.setUserNickname(nickname);
		return bean;
	}
}
