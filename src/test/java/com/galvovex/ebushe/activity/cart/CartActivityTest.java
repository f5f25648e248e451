/*
 * Exercises the cart screen. It covers selection by shop, count changes through the plus and minus
 * buttons and the count dialog, price sections, deleting everything and refused check-outs. Totals
 * are checked as text on the screen, while selection and counts are also read from the backend's
 * carts rows through cartRow. The row helper rebuilds a shop row on each call, so every assertion
 * sees the row as it is drawn after the last change.
 */
package com.galvovex.ebushe.activity.cart;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.IndentConfirmActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartActivityTest extends BuyTestCase {

	/** The cart from the Buy tab, by shop: select a shop, add one, check out to the order confirmation. */
	@Test
	public void cartSelectsCountsAndChecksOut() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		shown(menu, R.id.cart).performClick();
		final CartActivity cart = follow(menu, CartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.shopListview);
		waitFor(() -> shops.getAdapter().getCount() == 2);
		// Only shop 1's goods start selected, so the check-out button counts one and the sum is
		// that selection alone.
		assertTrue(rows(shops).get(0).contains("吴江好布坊|共1件商品|全棉平纹布 40支|颜色:白色|￥12.5"));
		assertEquals("￥125.00", text(cart, R.id.sum_money));
		assertEquals("结算(1)", text(cart, R.id.jiesuan));

		row(shops, 1).findViewById(R.id.cart_checkShopAllItem).performClick();
		waitFor(() -> text(cart, R.id.jiesuan).equals("结算(2)"));
		assertEquals(1, cartRow("ct2").get("selectStatus").getAsInt());
		// Shop 2's goods hold 60 at 24 each, so selecting them adds 1440: 125 + 1440 = 1565.
		assertEquals("￥1565.00", text(cart, R.id.sum_money));
		row(shops, 1).findViewById(R.id.img_add).performClick();
		// The plus button makes 61 at the same price of 24, so the sum becomes 1565 + 24 = 1589.
		waitFor(() -> text(cart, R.id.sum_money).equals("￥1589.00"));
		assertEquals(61, cartRow("ct2").get("number").getAsInt());

		cart.findViewById(R.id.jiesuan).performClick();
		IndentConfirmActivity confirm = follow(cart, IndentConfirmActivity.class);
		// The confirmation knows it came from the cart and shows the same total.
		assertEquals("cart", confirm.getIntent().getStringExtra("from"));
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("￥1589.00"));
	}

	/** A count that crosses into another price section gets that section's price; the count stops at 1. */
	@Test
	public void countsFollowThePriceSections() throws Exception {
		login("1");
		// ct1 is set to 1, so its minus button must refuse. ct2 is set to 50, so one step down
		// crosses into another price section.
		cartRow("ct1").addProperty("number", 1);
		cartRow("ct2").addProperty("number", 50);
		final CartActivity cart = open(CartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.shopListview);
		waitFor(() -> shops.getAdapter().getCount() == 2);
		row(shops, 0).findViewById(R.id.img_minus).performClick();
		assertEquals("不可以再减了哦！", toast());
		row(shops, 1).findViewById(R.id.img_minus).performClick();
		// At 49 the price becomes 26, and the row total is 49 × 26 = 1274.0, which is also stored
		// as ct2's goodsPrice.
		waitFor(() -> rows(shops).get(1).contains("|￥26|"));
		assertTrue(rows(shops).get(1).contains("|￥1274.0|"));
		assertEquals("26", cartRow("ct2").get("goodsPrice").getAsString());
	}

	/** The count dialog steps from the typed count; a count the server refuses goes back to the old one. */
	@Test
	public void theCountDialogStepsFromTheTypedCountAndUndoesARefusedOne() throws Exception {
		login("1");
		final CartActivity cart = open(CartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.shopListview);
		waitFor(() -> shops.getAdapter().getCount() == 2);
		Dialog dialog = countDialog(shops);
		((EditText) dialog.findViewById(R.id.countOfBuy)).setText("0");
		dialog.findViewById(R.id.btnOk).performClick();
		waitFor(() -> "购买数量至少为1".equals(toast()));
		// A typed 0 is refused, and the row keeps its count of 60.
		assertTrue(count(shops).startsWith("60"));

		dialog = countDialog(shops);
		((EditText) dialog.findViewById(R.id.countOfBuy)).setText("5");
		// The plus button steps from the typed 5, not from the row's 60, and OK stores 6.
		dialog.findViewById(R.id.numberPlus).performClick();
		assertEquals("6", ((EditText) dialog.findViewById(R.id.countOfBuy)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		waitFor(() -> cartRow("ct2").get("number").getAsInt() == 6);
	}

	/** Selecting all and deleting the selected goods empties the cart, which then says so. */
	@Test
	public void selectAllAndDeleteEmptiesTheCart() throws Exception {
		login("1");
		final CartActivity cart = open(CartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.shopListview);
		waitFor(() -> shops.getAdapter().getCount() == 2);
		cart.findViewById(R.id.cart_checkbox).performClick();
		// The select-all box selects every shop, so the check-out count becomes two.
		waitFor(() -> "已全选".equals(toast()));
		assertEquals(1, cartRow("ct2").get("selectStatus").getAsInt());
		assertEquals("结算(2)", text(cart, R.id.jiesuan));
		cart.findViewById(R.id.tvDelGoods).performClick();
		// Deleting the selection clears all carts rows of user 1 and shows the empty-cart layout.
		waitFor(() -> shops.getAdapter().getCount() == 0);
		assertEquals(0, backend.store.where("carts", "userId", "1").size());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_cart_null).getVisibility());
	}

	/** Selected goods that went off the shelf stop the check-out; a guest is asked to log in. */
	@Test
	public void checkOutIsRefusedForGoodsOffTheShelfAndForGuests() throws Exception {
		CartActivity guest = open(CartActivity.class);
		// Without a login, the cart shows its guest layout, whose login button opens
		// LoginActivity.
		assertEquals(View.VISIBLE, guest.findViewById(R.id.ll_cast_null).getVisibility());
		guest.findViewById(R.id.cast_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login("1");
		// Setting goodsStatus of gd1 to 3 in the store takes that selected goods off the shelf
		// before the cart loads.
		backend.store.find("goods", "goodsId", "gd1").addProperty("goodsStatus", 3);
		final CartActivity cart = open(CartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.shopListview);
		waitFor(() -> shops.getAdapter().getCount() == 2);
		rows(shops); // the rows drawn, as the list draws them
		cart.findViewById(R.id.jiesuan).performClick();
		assertEquals(cart.getString(R.string.there_is_goods_under_carriage), toast());
		assertNull(started(cart));
	}

	/** Opens the count dialog of the second shop's goods. */
	private static Dialog countDialog(ListView shops) {
		// Row 1 is built fresh and its count is clicked. The dialog it opens is taken as the
		// latest dialog shown.
		row(shops, 1).findViewById(R.id.shopCount).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads the count text of shop 2's row. The dialog test checks only its start, "60".
	 */
	private static String count(ListView shops) {
		return ((TextView) row(shops, 1).findViewById(R.id.shopCount)).getText().toString();
	}

	/**
	 * Reads a cart row straight from the backend store by its cartId.
	 */
	private JsonObject cartRow(String cartId) {
		return backend.store.find("carts", "cartId", cartId);
	}

	/** The row of the shop at that position, with its goods rows. */
	private static View row(ListView shops, int position) {
		// A null convertView makes the adapter build a new row, so the view reflects the current
		// data and not an earlier call.
		return shops.getAdapter().getView(position, null, shops);
	}
}
