/*
 * Tests of IndentConfirmActivity, the order confirmation reached through fromCart or through
 * buy-now on the detail screen. They fill in messages and addresses, submit, and then read the new
 * order back through lastOrder, which takes the last row of the orders table. What follows a
 * submit depends on the order: PayWaysActivity for a cart order, the contract page when the
 * contract is ticked, and the order manager for a free sample. Seed rows are edited in
 * backend.store before the screen opens, so the screen loads the edited data.
 */
package com.galvovex.ebushe.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.bean.mine.OrderResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndentConfirmActivityTest extends BuyTestCase {

	/** The cart's check-out: the default address, a message to the shop, submit; the order waits to be paid. */
	@Test
	public void cartOrderIsSubmittedWithTheShopMessage() throws Exception {
		login("1");
		final IndentConfirmActivity confirm = fromCart();
		// With the default address in place, the confirmation shows it without the user picking
		// one.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("收货地址：浙江省杭州市西湖区文三路 1 号"));
		ListView shops = (ListView) confirm.findViewById(R.id.shopGoodsList);
		// Each list row is one shop with its seller and goods; the first row is ct1's shop.
		assertTrue(rows(shops).get(0).startsWith("店铺：吴江好布坊|卖家：布庄老板|全棉平纹布 40支"));
		((EditText) shops.getAdapter().getView(0, null, shops).findViewById(R.id.leaveMsgInput)).setText("请用顺丰");
		confirm.findViewById(R.id.submitIndent).performClick();
		PayWaysActivity pay = follow(confirm, PayWaysActivity.class);
		OrderResponse.Order order = (OrderResponse.Order) pay.getIntent().getSerializableExtra("order");
		// The order's total is 125.00 for the selected cart line ct1 alone; PayWaysActivityTest
		// shows the same sum.
		assertEquals("125.00", order.getTotalAmount());
		JsonObject saved = lastOrder();
		assertEquals("请用顺丰", saved.get("message").getAsString());
		// orderState 1 is the waiting-to-pay state named in the doc comment;
		// freeSamplesGoStraightToTheOrders expects 2 instead.
		assertEquals(1, saved.get("orderState").getAsInt());
		assertEquals(order.getOrderCd(), saved.get("orderCd").getAsString());
		// Only the selected line ct1 leaves the cart; ct2 was not selected and stays.
		assertNull(backend.store.find("carts", "cartId", "ct1"));
		assertTrue(backend.store.find("carts", "cartId", "ct2") != null);
	}

	/** With three shops, a row the list reuses shows its own shop's message and writes to its own shop alone. */
	@Test
	public void eachShopKeepsItsOwnMessageWhenRowsAreReused() throws Exception {
		login("1");
		// A third shop, a goods item in it and a cart line for it are cloned from seed rows, so
		// the list has three shop rows.
		JsonObject shop3 = backend.store.find("shops", "shopId", "shopid10000000001").deepCopy();
		shop3.addProperty("shopId", "s3");
		backend.store.table("shops").add(shop3);
		JsonObject goods = backend.store.find("goods", "goodsId", "gd3").deepCopy();
		goods.addProperty("goodsId", "gd9");
		goods.addProperty("shopId", "s3");
		backend.store.table("goods").add(goods);
		JsonObject line = backend.store.find("carts", "cartId", "ct2").deepCopy();
		line.addProperty("cartId", "ct3");
		line.addProperty("shopId", "s3");
		line.addProperty("goodsId", "gd9");
		backend.store.table("carts").add(line);
		for (String cartId : new String[] {"ct2", "ct3"}) {
			// Selecting ct2 and ct3 as well as ct1 puts all three shops into the check-out.
			backend.store.find("carts", "cartId", cartId).addProperty("selectStatus", 1);
		}
		final IndentConfirmActivity confirm = fromCart();
		ListView shops = (ListView) confirm.findViewById(R.id.shopGoodsList);
		assertEquals(3, shops.getAdapter().getCount());
		// Row 0 is built fresh, then passed back in as the convertView for row 2 and again for row
		// 0. So the same views serve two shops, and each must show and keep its own text.
		View row = shops.getAdapter().getView(0, null, shops);
		((EditText) row.findViewById(R.id.leaveMsgInput)).setText("一号店留言");
		row = shops.getAdapter().getView(2, row, shops);
		// Reused for shop 3, the input must be empty, not showing the text typed for shop 1.
		assertEquals("", ((EditText) row.findViewById(R.id.leaveMsgInput)).getText().toString());
		((EditText) row.findViewById(R.id.leaveMsgInput)).setText("三号店留言");
		row = shops.getAdapter().getView(0, row, shops);
		assertEquals("一号店留言", ((EditText) row.findViewById(R.id.leaveMsgInput)).getText().toString());
		confirm.findViewById(R.id.submitIndent).performClick();
		// Each shop gets its own order, so the s3 order is awaited and its message checked alone.
		waitFor(() -> backend.store.where("orders", "shopId", "s3").size() == 1);
		assertEquals("三号店留言", backend.store.find("orders", "shopId", "s3").get("message").getAsString());
		com.google.gson.JsonArray s1 = backend.store.where("orders", "shopId", "s1");
		// s1 may already have older orders in the store, so only its last one is checked.
		assertEquals("一号店留言", s1.get(s1.size() - 1).getAsJsonObject().get("message").getAsString());
	}

	/** Buying at once with the contract opens the contract page of the new order. */
	@Test
	public void buyNowWithTheContractOpensTheContract() throws Exception {
		login("1");
		Intent intent = new Intent();
		intent.putExtra("goodsId", "gd2");
		final GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
		waitFor(() -> !text(detail, R.id.goodTitle).isEmpty());
		detail.findViewById(R.id.buyAtOnce).performClick();
		// Option 0, value 1 is the light-blue colour that the saved goodsList must contain.
		GoodsDetailActivityTest.pick(detail, 0, 1);
		detail.findViewById(R.id.btnBuy).performClick();
		final IndentConfirmActivity confirm = follow(detail, IndentConfirmActivity.class);
		// Ticking the contract row turns the submit into a contract order (payWay 1) that opens
		// ContractActivity instead of payment.
		confirm.findViewById(R.id.rl_indentConfirm_contract).performClick();
		confirm.findViewById(R.id.submitIndent).performClick();
		waitFor(() -> confirm.isFinishing());

		ContractActivity contract = follow(confirm, ContractActivity.class);
		JsonObject order = lastOrder();
		assertEquals(1, order.get("payWay").getAsInt());
		assertTrue(order.get("goodsList").toString().contains("浅蓝"));
		// The contract page's address carries the new orderId, userId 1, shopId s1, goodsId gd2
		// and goodsNum 1, so it is built after the order is saved.
		assertEquals("http://mobile.vendor.example/mobile/contract/contract.html?orderId=" + order.get("orderId").getAsString()
				+ "&userId=1&shopId=s1&goodsId=gd2&goodsNum=1", shadowOf((android.webkit.WebView) contract.findViewById(R.id.wv_contract)).getLastLoadedUrl());
	}

	/** Without an address the order is refused; an address picked from the address book is used. */
	@Test
	public void theOrderNeedsAnAddressAndTakesThePickedOne() throws Exception {
		login("1");
		// Removing address a1 leaves user 1 with no default, so the first submit is refused with a
		// toast.
		backend.store.remove("addresses", "addressId", "a1");
		final IndentConfirmActivity confirm = fromCart();
		confirm.findViewById(R.id.submitIndent).performClick();
		assertEquals("请选择地址！", toast());

		JsonObject address = new JsonObject();
		address.addProperty("addressId", "a9");
		address.addProperty("userId", "1");
		backend.store.table("addresses").add(address);
		confirm.findViewById(R.id.ll_addAddress).performClick();
		// The address book is started for a result, and the isNeedResult extra tells it to hand
		// back a pick.
		ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
		assertTrue(request.intent.getBooleanExtra("isNeedResult", false));
		Intent picked = new Intent().putExtra("addressId", "a9").putExtra("addressStr", "江苏省苏州市姑苏区 1 号")
				.putExtra("linkName", "小布").putExtra("mobilePhone", "13800000001");
		// The result is delivered by hand with the extras the address book would return; the
		// screen then shows the street text and submits with addressId a9.
		shadowOf(confirm).receiveResult(request.intent, Activity.RESULT_OK, picked);
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("收货地址：江苏省苏州市姑苏区 1 号"));
		confirm.findViewById(R.id.submitIndent).performClick();
		waitFor(() -> confirm.isFinishing());
		assertEquals("a9", lastOrder().get("addressId").getAsString());
	}

	/** Free samples need no payment: the order waits for delivery and the orders screen opens. */
	@Test
	public void freeSamplesGoStraightToTheOrders() throws Exception {
		login("1");
		// Marking ct1 as goodsType 1 with price 0 makes it a free sample, so no payment step
		// follows.
		JsonObject ct1 = backend.store.find("carts", "cartId", "ct1");
		ct1.addProperty("goodsType", "1");
		ct1.addProperty("goodsPrice", "0");
		final IndentConfirmActivity confirm = fromCart();
		confirm.findViewById(R.id.submitIndent).performClick();
		waitFor(() -> confirm.isFinishing());
		Intent orders = started(confirm);
		assertEquals(OrderManagerActivity.class.getName(), orders.getComponent().getClassName());
		// set_tab 1 opens the order manager on the tab its caller chooses; the order saved has
		// orderState 2 rather than 1.
		assertEquals(1, orders.getIntExtra("set_tab", 0));
		JsonObject order = lastOrder();
		assertEquals(2, order.get("orderState").getAsInt());
		assertEquals(1, order.get("orderGoodsType").getAsInt());
		// A free sample's order carries a JSON null total rather than zero.
		assertTrue(order.get("total").isJsonNull());
	}

	/** The cart's check-out opened as the user does it. */
	private IndentConfirmActivity fromCart() throws Exception {
		final CartActivity cart = open(CartActivity.class);
		// jiesuan is tapped only once the cart's shop list has rows, so the check-out has lines to
		// carry.
		waitFor(() -> ((ListView) cart.findViewById(R.id.shopListview)).getAdapter().getCount() > 0);
		cart.findViewById(R.id.jiesuan).performClick();
		return follow(cart, IndentConfirmActivity.class);
	}

	/** The order made last. */
	private JsonObject lastOrder() {
		com.google.gson.JsonArray orders = backend.store.table("orders");
		// Relies on orders being appended: the last row is the newest. Orders table must not be
		// empty, or get fails.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}
}
