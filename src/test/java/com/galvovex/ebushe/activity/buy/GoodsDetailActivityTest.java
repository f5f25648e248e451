/*
 * Robolectric tests of GoodsDetailActivity, opened either from the Buy tab's fabric grid or
 * directly through detail with a goodsId extra. Each test taps the screen's buttons and the option
 * grids of its buying panel through pick, then checks the views, the toast and the rows left in
 * backend.store. The collection, cartRow and friends helpers read the collections, carts and
 * friends tables back. Tests that need a user call login before opening the screen, so the screen
 * loads with that user. pick is static and package-visible so IndentConfirmActivityTest can reuse
 * it.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.address.AddressManagerActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoodsDetailActivityTest extends BuyTestCase {

	/** A fabric from the Buy tab: its images, prices and parameters; unfavourite it, add it to the cart. */
	@Test
	public void goodsDetailShowsTheGoodsAndAddsItToTheCart() throws Exception {
		// User 1 must be logged in first: the unfavourite and add-to-cart steps below write rows
		// under userId "1".
		login("1");
		final MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		// The grid is looked up only after shown returns it, because the Buy tab fills it after
		// the menu opens.
		waitFor(() -> shown(menu, R.id.fabricGrid) != null);
		GridView fabrics = (GridView) shown(menu, R.id.fabricGrid);
		// A null view and position 0 pick the grid's first fabric, which the title check below
		// expects to be gd3.
		fabrics.performItemClick(null, 0, 0);
		final GoodsDetailActivity detail = follow(menu, GoodsDetailActivity.class);
		// The title arrives after the goods load, so every later text check waits on it first.
		waitFor(() -> text(detail, R.id.goodTitle).equals("大红印花雪纺"));
		assertEquals("商品编号:SX2001", text(detail, R.id.goodSN));
		// The minimum and maximum prices are joined with a space, so one assertion covers both
		// bounds: 22 and 26.
		assertEquals("22 26", text(detail, R.id.tvGoodMinPrice) + " " + text(detail, R.id.tvGoodMaxPrice));
		assertEquals("元/米", text(detail, R.id.tvPriceUnit));
		assertEquals("价格(元)", text(detail, R.id.tvPriceUnitTitle));
		// The parameter table and the price-section table each hold three rows for gd3;
		// aDetailLoadedAgainFillsItsRowsAfresh checks the same counts after a second load.
		assertEquals(3, ((TableLayout) detail.findViewById(R.id.tlChanShu)).getChildCount());
		assertEquals(3, ((TableLayout) detail.findViewById(R.id.tlPriceSection)).getChildCount());
		assertEquals("绍兴绸庄", text(detail, R.id.shopName));

		// a double tap on an image opens the full-screen images
		View page = ((ViewPager) detail.findViewById(R.id.goodImgPager)).getChildAt(0);
		page.performClick();
		page.performClick();
		ImageViewActivity images = follow(detail, ImageViewActivity.class);
		// The full-screen pager and its dot row both count three, one dot per image.
		assertEquals(3, ((ViewPager) images.findViewById(R.id.imagePager)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) images.findViewById(R.id.ll_dotHolder)).getChildCount());

		// gd3 starts as one of user 1's favourites (the Buy list shows a favourite count of 1), so
		// this tap removes it: the count drops from 1 to 0 and no collection row with linkId gd3
		// is left.
		detail.findViewById(R.id.btnCollection).performClick();
		waitFor(() -> text(detail, R.id.tv_goodDetail_favNum).equals("收藏0次"));
		assertNull(collection("1", "gd3"));

		// addToCart only opens the buying panel; btnAddToCart inside it submits, and with nothing
		// picked it is refused with a toast.
		detail.findViewById(R.id.addToCart).performClick();
		detail.findViewById(R.id.btnAddToCart).performClick();
		assertEquals("请选择颜色", toast());
		// Option 0, value 0 is the red value that cartRow searches for; option 1, value 1 is the
		// 150cm width.
		pick(detail, 0, 0);
		pick(detail, 1, 1);
		((EditText) detail.findViewById(R.id.countOfBuy)).setText("60");
		detail.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> "已加入购物车".equals(toast()));
		// cartRow matches on a value inside paramList, so the picked red value finds this line.
		JsonObject row = cartRow("1", "大红");
		assertEquals(60, row.get("number").getAsInt());
		// The stored unit price is 24, which lies between the 22 and 26 bounds shown, so the line
		// carries the price for a quantity of 60 and not either bound.
		assertEquals("24", row.get("goodsPrice").getAsString());
		assertTrue(row.get("paramList").toString().contains("150cm"));
		// cartNum counts cart lines, not metres: one line after this add.
		assertEquals("1", text(detail, R.id.cartNum));
	}

	/** Opened from the cart the detail loads twice; its parameter and price rows are still there once. */
	@Test
	public void aDetailLoadedAgainFillsItsRowsAfresh() throws Exception {
		// The static field is set to the same id before the screen opens; this is the cart path in
		// which the doc comment says the detail loads twice.
		SystemConst.changeGoodsId = "gd3";
		final GoodsDetailActivity detail = detail("gd3");
		// The wait is on a value in the backend store rather than on the views, because the title
		// is already filled by the first load.
		waitFor(() -> backend.store.find("goods", "goodsId", "gd3").get("browseNum").getAsInt() == 562);
		// A further 300 ms lets a late second fill land before the rows are counted; counting
		// sooner could pass before any repeat fill has happened.
		final long settled = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(3, ((TableLayout) detail.findViewById(R.id.tlChanShu)).getChildCount());
		assertEquals(3, ((TableLayout) detail.findViewById(R.id.tlPriceSection)).getChildCount());
	}

	/** Picking another value of an option replaces the earlier pick: buy now sends only the last ones. */
	@Test
	public void aRePickedOptionSendsTheNewValue() throws Exception {
		login("1");
		GoodsDetailActivity detail = detail("gd3");
		detail.findViewById(R.id.buyAtOnce).performClick();
		// Value 0 and then value 1 of option 0 are picked; only the second may reach the order.
		pick(detail, 0, 0);
		pick(detail, 0, 1);
		pick(detail, 1, 0);
		detail.findViewById(R.id.btnBuy).performClick();
		String confirmation = follow(detail, IndentConfirmActivity.class).getIntent().getStringExtra("data");
		// The confirmation JSON is the assertion message, so a failure prints what was sent. With
		// value 1 of option 0 and value 0 of option 1 picked, it must hold the wine-red value and
		// 145cm, and not the red value picked first.
		assertTrue(confirmation, confirmation.contains("\"value\":\"酒红\"") && confirmation.contains("\"value\":\"145cm\"") && !confirmation.contains("\"value\":\"大红\""));
	}

	/** Options picked out of order still go to the cart in the order of the goods' options. */
	@Test
	public void optionsPickedOutOfOrderKeepTheirPlaces() throws Exception {
		login("1");
		GoodsDetailActivity detail = detail("gd3");
		detail.findViewById(R.id.addToCart).performClick();
		// Option 1 is picked before option 0, the reverse of the panel order.
		pick(detail, 1, 1);
		pick(detail, 0, 0);
		detail.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> "已加入购物车".equals(toast()));
		String params = cartRow("1", "大红").get("paramList").toString();
		// cartRow already matched on the red value, so its index is found; it must come before
		// 150cm, as options 0 and 1 are ordered in the panel.
		assertTrue(params, params.indexOf("大红") < params.indexOf("150cm"));
	}

	/** A guest goes to log in; a seller can't buy or talk to his own shop; goods off the shelf can't be bought. */
	@Test
	public void buyingIsRefusedWhereItMustBe() throws Exception {
		// No login here, so adding to the cart as a guest starts LoginActivity instead of writing
		// a row.
		GoodsDetailActivity detail = detail("gd2");
		detail.findViewById(R.id.addToCart).performClick();
		pick(detail, 0, 0);
		detail.findViewById(R.id.btnAddToCart).performClick();
		assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());

		// User 2 owns gd2's shop, so favouriting and talking are both refused with toasts.
		login("2");
		detail = detail("gd2");
		detail.findViewById(R.id.btnCollection).performClick();
		assertEquals("亲，不可以选择自己的商品哦！", toast());
		detail.findViewById(R.id.talk).performClick();
		assertEquals(detail.getString(R.string.cannot_talk_with_your_shop), toast());

		// gd7 is off the shelf: goodSN shows the off-shelf label in place of the item number, and
		// favouriting is refused.
		detail = detail("gd7");
		assertEquals("已下架", text(detail, R.id.goodSN));
		detail.findViewById(R.id.btnCollection).performClick();
		assertEquals("亲，此商品已下架哦！", toast());
	}

	/** Talking to the shop makes the buyer and the shop's owner business friends and opens the chat. */
	@Test
	public void talkOpensAChatWithTheShopsOwner() throws Exception {
		login("1");
		final GoodsDetailActivity detail = detail("gd3");
		detail.findViewById(R.id.talk).performClick();
		// The chat opens only after the friend request answers, hence waitForStart; friendId 4 is
		// the owner of gd3's shop.
		Intent chat = waitForStart(detail, FriendChatActivity.class);
		assertEquals("4", chat.getStringExtra("friendId"));
		// The friendship is written in both directions, each as a type "2" row.
		assertTrue(friends("1", "4") && friends("4", "1"));
	}

	/** An answer to the friend request that can't be read says so. */
	@Test
	public void anUnreadableFriendAnswerShowsTheReceiveError() throws Exception {
		login("1");
		// The handler returns null for the friend request path, so the screen gets an answer it
		// cannot read and shows the receive-error string.
		backend.on("/app/friendCircle/friend_addFriendsCircle.do", p -> null);
		GoodsDetailActivity detail = detail("gd3");
		detail.findViewById(R.id.talk).performClick();
		waitFor(() -> toast() != null);
		assertEquals(detail.getString(R.string.error_message_receive_error), toast());
	}

	/** A sample needs a delivery address: without a default one the screen offers to edit the addresses. */
	@Test
	public void aSampleWithoutDefaultAddressLeadsToTheAddresses() throws Exception {
		// User 3 has no default address, which is what makes the sample request stop.
		login("3");
		final GoodsDetailActivity detail = detail("gd1");
		detail.findViewById(R.id.viewSample).performClick();
		detail.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog's positive button is what leads on to the address list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that the activity start queued by the dialog's click handler
		// has run before started is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(AddressManagerActivity.class.getName(), started(detail).getComponent().getClassName());
		// No cart row may be written for user 3 when the address is missing.
		assertFalse(backend.store.where("carts", "userId", "3").size() > 0);
	}

	/**
	 * Opens the screen straight from an Intent, without the menu, and returns only once the title
	 * is filled, so callers can tap at once.
	 */
	private GoodsDetailActivity detail(String goodsId) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("goodsId", goodsId);
		final GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
		waitFor(() -> !text(detail, R.id.goodTitle).isEmpty());
		return detail;
	}

	/** Taps the value at pos of the option at index in the buying panel. */
	static void pick(GoodsDetailActivity detail, int index, int pos) {
		// The panel holds one child per option, in the goods' option order, so index picks the
		// option and pos picks its value.
		ViewGroup option = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.llGouMaiPanel)).getChildAt(index);
		GridView values = (GridView) option.findViewById(R.id.gvParamGrid);
		// The item view comes from the grid's own adapter, so the click listener receives a real
		// row view for pos rather than null.
		values.performItemClick(values.getAdapter().getView(pos, null, values), pos, 0);
	}

	/**
	 * Returns the first of the user's collection rows whose linkId matches, or null when there is
	 * none.
	 */
	private JsonObject collection(String userId, String linkId) {
		for (JsonElement e : backend.store.where("collections", "userId", userId)) {
			if (linkId.equals(e.getAsJsonObject().get("linkId").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Matches on the serialized paramList, so a value such as the red colour finds the line;
	 * returns the first match, or null.
	 */
	private JsonObject cartRow(String userId, String value) {
		for (JsonElement e : backend.store.where("carts", "userId", userId)) {
			if (e.getAsJsonObject().get("paramList").toString().contains(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private boolean friends(String userId, String friendId) {
		for (JsonElement e : backend.store.where("friends", "userId", userId)) {
			// Only a type "2" row in the userId → friendId direction counts; the caller checks the
			// reverse direction separately.
			if (friendId.equals(e.getAsJsonObject().get("friendId").getAsString()) && "2".equals(e.getAsJsonObject().get("type").getAsString())) {
				return true;
			}
		}
		return false;
	}
}
