/*
 * Opens the shop centre and checks the shop name and the unpaid and unsent counts. It then follows
 * the centre's entries to the order list, the goods manager and the sample manager.
 */
package com.galvovex.ebushe.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ShopActivityTest extends SellTestCase {

	/** The shop centre shows the shop, its order counts and opens its entries. */
	@Test
	public void shopCentreShowsShopAndCounts() throws Exception {
		ShopActivity shop = shopCentre();
		assertEquals("吴江好布坊", ((TextView) shop.findViewById(R.id.shopName)).getText().toString());
		assertEquals("1", ((TextView) shop.findViewById(R.id.unPayText)).getText().toString());
		assertEquals("1", ((TextView) shop.findViewById(R.id.unSendText)).getText().toString());

		// The unsent entry opens the order list on tab 2 and passes the per-state counts along as
		// orderNums.
		shop.findViewById(R.id.rlUnSend).performClick();
		Intent orders = follow(shop, OrderManagerActivity.class).getIntent();
		assertEquals(2, orders.getIntExtra("shop_tab_pos", 0));
		assertArrayEquals(new int[] {2, 1, 1, 0, 0}, orders.getIntArrayExtra("orderNums"));
		shop.findViewById(R.id.llGoodsManager).performClick();
		// The goods and sample entries are only checked to open the expected activities.
		follow(shop, GoodsManagerActivity.class);
		shop.findViewById(R.id.llSampleManager).performClick();
		follow(shop, TakeSampleManagerActivity.class);
	}
}
