/*
 * Covers the buyer's order list reached from the Mine tab. Paying an unpaid order opens
 * PayWaysActivity with that order. Confirming receipt of a delivered order changes its state in
 * backend.store and on screen. A pull-up loads a second page. Counts are compared with the
 * ListView's getCount, in which two entries are not orders.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.PayWaysActivity;
import com.galvovex.ebushe.bean.mine.OrderResponse;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderManagerActivityTest extends SellTestCase {

	/** The buyer's orders by state: pay an unpaid one, confirm the receipt of a delivered one. */
	@Test
	public void buyerPaysAndConfirmsReceipt() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.ll_orderManager).performClick();
		OrderManagerActivity orders = follow(menu, OrderManagerActivity.class);
		final ListView list = ((PullToRefreshListView) page(orders, R.id.orderPager, 0).findViewById(R.id.orderList)).getRefreshableView();
		// 2 + 3 is the two extra entries plus the three orders that user 1 starts with.
		waitFor(() -> list.getCount() == 2 + 3);
		View unpaid = row(list, 0);
		assertTrue(texts(unpaid).containsAll(java.util.Arrays.asList("DD20240415001", "待付款", "￥1440.00", "结算")));
		unpaid.findViewById(R.id.dealBtn).performClick();
		PayWaysActivity pay = follow(orders, PayWaysActivity.class);
		// The order travels to payment as a Serializable extra, and its order code must be the
		// unpaid row's.
		assertEquals("DD20240415001", ((OrderResponse.Order) pay.getIntent().getSerializableExtra("order")).getOrderCd());

		View delivered = row(list, 2);
		assertTrue(texts(delivered).containsAll(java.util.Arrays.asList("待收货", "确认收货")));
		delivered.findViewById(R.id.dealBtn).performClick();
		// Confirming receipt sets the stored orderState of o4 to 5, after which row 2 reads
		// "awaiting review" (待评价).
		waitFor(() -> backend.store.find("orders", "orderId", "o4").get("orderState").getAsInt() == 5);
		waitFor(() -> texts(row(list, 2)).contains("待评价"));
		// No log lines under the tag "error" may appear during the flow.
		assertTrue(ShadowLog.getLogsForTag("error").isEmpty());
	}

	/** With 13 orders, pulling the list up loads the second page: all 13 show. */
	@Test
	public void pullUpLoadsTheNextPageOfOrders() throws Exception {
		// Ten copies of o1 with the new ids p0 to p9 bring the orders to 13.
		for (int i = 0; i < 10; i++) {
			JsonObject order = backend.store.find("orders", "orderId", "o1").deepCopy();
			order.addProperty("orderId", "p" + i);
			backend.store.table("orders").add(order);
		}
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.ll_orderManager).performClick();
		OrderManagerActivity orders = follow(menu, OrderManagerActivity.class);
		PullToRefreshListView refresh = (PullToRefreshListView) page(orders, R.id.orderPager, 0).findViewById(R.id.orderList);
		// The first page shows 10 of the 13 orders.
		waitFor(() -> refresh.getRefreshableView().getCount() == 2 + 10);
		// Selecting index 11, the last of the 12 entries, scrolls the list to its end so that the
		// pull-up can start.
		refresh.getRefreshableView().setSelection(11);
		// Running the main looper for 100 ms lets the scroll settle before the pull.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		pullUp(refresh);
		// After the second page loads, all 13 orders are listed.
		waitFor(() -> refresh.getRefreshableView().getCount() == 2 + 13);
	}
}
