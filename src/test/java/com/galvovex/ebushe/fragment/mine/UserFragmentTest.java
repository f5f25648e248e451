/*
 * Logs in as user "1", opens the Mine tab and checks the summary and order counts the backend
 * gives. It then checks that the untaken-orders entry passes those counts on, and that the shop
 * entry opens the shop.
 */
package com.galvovex.ebushe.fragment.mine;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.activity.mine.ShopActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class UserFragmentTest extends SellTestCase {

	/** The Mine tab shows the user's summary and order counts, and opens the orders with them. */
	@Test
	public void mineTabShowsSummaryAndOrderCounts() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		// The other fields are asserted without waiting, so this first waits for the unpaid count
		// to show 1.
		waitFor(() -> shown(menu, R.id.unPayText) != null && "1".equals(((TextView) shown(menu, R.id.unPayText)).getText().toString()));
		assertEquals("小布", ((TextView) shown(menu, R.id.userName)).getText().toString());
		assertEquals("1", ((TextView) shown(menu, R.id.unSendText)).getText().toString());
		assertEquals("1", ((TextView) shown(menu, R.id.unTakeText)).getText().toString());
		assertEquals("浙江省杭州市西湖区文三路 1 号", ((TextView) shown(menu, R.id.receiveAddress)).getText().toString());

		shown(menu, R.id.rlUnTake).performClick();
		Intent orders = follow(menu, OrderManagerActivity.class).getIntent();
		assertEquals(34, orders.getIntExtra("user_tab_pos", 0));
		// Besides tab position 34, the intent carries the counts as an int array, here 3, 1, 1, 1,
		// 0.
		assertArrayEquals(new int[] {3, 1, 1, 1, 0}, orders.getIntArrayExtra("orderNums"));
		shown(menu, R.id.goShop).performClick();
		follow(menu, ShopActivity.class);
	}
}
