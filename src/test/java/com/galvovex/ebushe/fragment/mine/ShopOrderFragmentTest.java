/*
 * Drives a seller's and a buyer's order lists through OrderManagerActivity against the test
 * backend. The first test delivers a paid order, then prices a negotiable one through the modify
 * dialog. The second marks o1 as a sample order and walks it from delivered to viewed to
 * confirmed, using login() to switch users between steps. It then gives the price dialog a
 * non-number. Each step waits for the backend's order rows and the lists to show the new state.
 */
package com.galvovex.ebushe.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.activity.mine.ShopActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopOrderFragmentTest extends SellTestCase {

	/** The seller confirms the delivery of a paid order, then prices a negotiable one on the unpaid tab. */
	@Test
	public void sellerDeliversAndPrices() throws Exception {
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.rlUnSend).performClick();
		OrderManagerActivity orders = follow(shop, OrderManagerActivity.class);
		final View tabs = page(orders, R.id.orderPager, 0);
		final ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.orderList)).getRefreshableView();
		// The list's count is its order rows plus two. So 2 + 1 means one paid order, o1, and 2
		// alone after delivering means none are left, which is when the no-result view shows.
		waitFor(() -> list.getCount() == 2 + 1);
		View paid = row(list, 0);
		assertTrue(texts(paid).containsAll(java.util.Arrays.asList("DD20240410001", "小布", "待发货", "确认发货")));
		paid.findViewById(R.id.dealBtn).performClick();
		waitFor(() -> list.getCount() == 2 && tabs.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
		// Confirming delivery sets o1's state to 3.
		assertEquals(3, backend.store.find("orders", "orderId", "o1").get("orderState").getAsInt());

		// rlState2 switches the same list to the unpaid orders, which hold one row to price.
		tabs.findViewById(R.id.rlState2).performClick();
		waitFor(() -> list.getCount() == 2 + 1);
		View unpriced = row(list, 0);
		assertTrue(texts(unpriced).contains("莉莉"));
		unpriced.findViewById(R.id.changePrice).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputModify)).setText("1.2");
		// An input of 1.2 makes the backend total for o2 "60.00", and the row then shows "￥60.00".
		dialog.findViewById(R.id.confirm).performClick();
		waitFor(() -> "60.00".equals(backend.store.find("orders", "orderId", "o2").get("total").getAsString()));
		waitFor(() -> texts(row(list, 0)).contains("￥60.00"));
	}

	/** Samples delivered go to being viewed, which the buyer then confirms; a price that is no number is refused. */
	@Test
	public void samplesAreViewedThenConfirmed() throws Exception {
		JsonObject o1 = backend.store.find("orders", "orderId", "o1");
		// orderGoodsType 1 makes o1 a sample order, so delivering sets state 4 instead of the 3
		// that a normal delivery gives in the first test.
		o1.addProperty("orderGoodsType", 1);
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.rlUnSend).performClick();
		OrderManagerActivity orders = follow(shop, OrderManagerActivity.class);
		final ListView list = ((PullToRefreshListView) page(orders, R.id.orderPager, 0).findViewById(R.id.orderList)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.dealBtn).performClick();
		waitFor(() -> o1.get("orderState").getAsInt() == 4);

		login("1");
		// As buyer "1", the order screen opened with set_tab 1 and user_tab_pos 34 shows two
		// orders, with o1 in the first row and a confirm button on it.
		OrderManagerActivity buyer = open(OrderManagerActivity.class, new Intent().putExtra("set_tab", 1).putExtra("user_tab_pos", 34));
		final ListView bought = ((PullToRefreshListView) page(buyer, R.id.orderPager, 0).findViewById(R.id.orderList)).getRefreshableView();
		waitFor(() -> rows(bought) == 2);
		View viewed = row(bought, 0);
		assertTrue(texts(viewed).containsAll(java.util.Arrays.asList("待确认", "确认")));
		viewed.findViewById(R.id.dealBtn).performClick();
		// The buyer's confirmation moves o1 from state 4 to 5.
		waitFor(() -> o1.get("orderState").getAsInt() == 5);

		login("2");
		// shop_tab_pos 1 opens the seller's unpaid tab, whose only row is priced below.
		OrderManagerActivity unpaid = open(OrderManagerActivity.class, new Intent().putExtra("shop_tab_pos", 1));
		final ListView priced = ((PullToRefreshListView) page(unpaid, R.id.orderPager, 0).findViewById(R.id.orderList)).getRefreshableView();
		waitFor(() -> rows(priced) == 1);
		row(priced, 0).findViewById(R.id.changePrice).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputModify)).setText("abc");
		dialog.findViewById(R.id.confirm).performClick();
		// A non-number input is refused with a toast, and o2's total stays JSON null.
		waitFor(() -> "请输入正确的价格".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.store.find("orders", "orderId", "o2").get("total").isJsonNull());
	}
}
