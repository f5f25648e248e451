/*
 * Tests of PayWaysActivity for an order submitted from user 1's cart through payForCart. The
 * static PayTaskTestSwitch.paid decides which payment answer these tests see, and the @After
 * method sets it back to false. Each test picks a pay mode in the list and confirms, then checks
 * the toast, whether the screen finishes, and the order's state in backend.store.
 */
package com.galvovex.ebushe.activity.buy;

import android.widget.ListView;

import com.alipay.sdk.app.PayTaskTestSwitch;
import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.cart.CartActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayWaysActivityTest extends BuyTestCase {

	/**
	 * The switch is static, so without this reset a paid answer from one test would carry into the
	 * next test in the same JVM.
	 */
	@After
	public void unpaid() {
		PayTaskTestSwitch.paid = false;
	}

	/** The new order's pay modes; only Alipay pays, and its answer "not paid" leaves the order unpaid. */
	@Test
	public void alipayAnswersUnpaidAndTheOrderStaysToPay() throws Exception {
		final PayWaysActivity pay = payForCart();
		// The total shown is 125.00, the sum of the cart line submitted by payForCart.
		assertEquals("消费总额：125.00", text(pay, R.id.tv_total_mount));
		final ListView modes = (ListView) pay.findViewById(R.id.lv_payway_list);
		assertEquals(Arrays.asList("支付宝|推荐有支付宝账号的用户使用", "微信支付|使用微信客户端付款", "银联支付|储蓄卡、信用卡均可"), rows(modes));

		// Confirming with no mode picked is refused with a toast.
		pay.findViewById(R.id.btnConfirmPay).performClick();
		assertEquals("请选择支付方式！", toast());
		// Position 1 is the second mode; only the first one, at position 0, goes on to pay.
		modes.performItemClick(null, 1, 0);
		pay.findViewById(R.id.btnConfirmPay).performClick();
		assertEquals("当前仅支持支付宝支付，其它支付正在开发中........", toast());

		modes.performItemClick(null, 0, 0);
		// The toast is remembered before paying; after 500 ms it must be unchanged, so an unpaid
		// answer shows no new toast.
		final String before = toast();
		pay.findViewById(R.id.btnConfirmPay).performClick();
		final long until = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(before, toast());
		assertFalse(pay.isFinishing());
		// The order keeps orderState 1, waiting to pay, and the screen stays open.
		assertEquals(1, lastOrder().get("orderState").getAsInt());
	}

	/** A paid answer (only the tests can make the stand-in give one) opens the payment success screen. */
	@Test
	public void aPaidAnswerOpensThePaymentSuccess() throws Exception {
		// Set before the cart is opened, so the payment answer this test gets is the paid one.
		PayTaskTestSwitch.paid = true;
		final PayWaysActivity pay = payForCart();
		((ListView) pay.findViewById(R.id.lv_payway_list)).performItemClick(null, 0, 0);
		pay.findViewById(R.id.btnConfirmPay).performClick();
		// A paid answer finishes the screen, shows the success toast and starts
		// PaySuccessActivity.
		waitFor(() -> pay.isFinishing());
		assertEquals("支付成功", toast());
		follow(pay, PaySuccessActivity.class);
	}

	/** The user's way to pay: the cart, its check-out, the order submitted. */
	private PayWaysActivity payForCart() throws Exception {
		login("1");
		final CartActivity cart = open(CartActivity.class);
		// The cart is used only once both shop rows are loaded, so the check-out carries the
		// selected line.
		waitFor(() -> ((ListView) cart.findViewById(R.id.shopListview)).getAdapter().getCount() == 2);
		cart.findViewById(R.id.jiesuan).performClick();
		final IndentConfirmActivity confirm = follow(cart, IndentConfirmActivity.class);
		confirm.findViewById(R.id.submitIndent).performClick();
		waitFor(() -> confirm.isFinishing());
		final PayWaysActivity pay = follow(confirm, PayWaysActivity.class);
		// The pay-mode list gets its adapter after the screen opens, so it is awaited before tests
		// click items in it.
		waitFor(() -> ((ListView) pay.findViewById(R.id.lv_payway_list)).getAdapter() != null);
		return pay;
	}

	private com.google.gson.JsonObject lastOrder() {
		com.google.gson.JsonArray orders = backend.store.table("orders");
		return orders.get(orders.size() - 1).getAsJsonObject();
	}
}
