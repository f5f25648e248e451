/*
 * Covers a seller's side of a purchase request. One test finds a request by category, views the
 * buyer's contact, chats and answers with one of the shop's goods. The other test checks a request
 * that shop 4 has already answered, first while logged out and then while logged in. The contact
 * fields are masked in the first test and shown in full in the second, so both assertions depend
 * on whether the viewing shop has answered. Each answer is checked in the backend's askbResponds
 * table.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.activity.mine.goods.ConfirmGoodsActivity;
import com.galvovex.ebushe.activity.mine.goods.MyGoodsListActivity;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseDetailActivityTest extends SellTestCase {

	/** A seller finds a fabric request by category, opens it, talks to the buyer and answers with a goods of the shop. */
	@Test
	public void sellerAnswersARequestWithOwnGoods() throws Exception {
		login("2");
		MainMenuActivity menu = mainMenu(R.id.ll_tabSell);
		shown(menu, R.id.rlFabric).performClick();
		AllPurchaseActivity all = follow(menu, AllPurchaseActivity.class);
		final GridView grid = (GridView) shown(all, R.id.allPurchaseGrid);
		waitFor(() -> grid.getCount() == 1);
		// The fabric category holds one request, and its grid cell shows the title the detail
		// screen must repeat.
		assertTrue(texts(grid).contains("求购全棉平纹布 3000 米"));

		grid.performItemClick(null, 0, 0);
		final PurchaseDetailActivity detail = follow(all, PurchaseDetailActivity.class);
		waitFor(() -> "求购全棉平纹布 3000 米".equals(((TextView) detail.findViewById(R.id.titleText)).getText().toString()));
		// Shop 2 has not answered this request, so the buyer's name and phone number are masked.
		assertEquals("小**", ((TextView) detail.findViewById(R.id.salerName)).getText().toString());
		assertEquals("138********", ((TextView) detail.findViewById(R.id.salerTel)).getText().toString());

		detail.findViewById(R.id.chatBtn).performClick();
		// Chat opens with the buyer, whose user id is 1.
		assertEquals("1", follow(detail, FriendChatActivity.class).getIntent().getStringExtra("friendId"));
		detail.findViewById(R.id.responsePurchase).performClick();
		MyGoodsListActivity mine = follow(detail, MyGoodsListActivity.class);
		final GridView goods = ((PullToRefreshGridView) mine.findViewById(R.id.ptrgv_myGoodsList_list)).getRefreshableView();
		// The answer picker lists the shop's five goods. The first cell shows name, price and a
		// count of 0.
		waitFor(() -> goods.getCount() == 5);
		assertTrue(texts(goods.getAdapter().getView(0, null, goods)).containsAll(java.util.Arrays.asList("全棉平纹布 40支", "￥12.5", "0")));
		goods.performItemClick(null, 0, 0);
		ConfirmGoodsActivity confirm = follow(mine, ConfirmGoodsActivity.class);
		assertEquals("全棉平纹布 40支", ((TextView) confirm.findViewById(R.id.tv_confirmGoods_goodsName)).getText().toString());
		((EditText) confirm.findViewById(R.id.et_confirmGoods_other)).setText("现货 5000 米");
		confirm.findViewById(R.id.btn_confirmgoods_submit).performClick();
		waitFor(confirm::isFinishing);
		// The answer is stored against request q1 with the chosen goods and the typed note as its
		// content.
		JsonObject respond = backend.store.find("askbResponds", "askbId", "q1");
		assertEquals("gd1", respond.get("goodsId").getAsString());
		assertEquals("现货 5000 米", respond.get("content").getAsString());
	}

	/** A shop that answered a request sees the buyer's contact in full and can't answer again; logged out, it logs in. */
	@Test
	public void answeredRequestShowsContactAndRefusesASecondAnswer() throws Exception {
		Intent intent = new Intent().putExtra("purchase_id", "q2").putExtra("user_type", SystemConst.I_AM_SALER);
		// A copy of the intent is opened here so that the original can still be passed unchanged
		// to the second, logged-in screen below.
		PurchaseDetailActivity loggedOut = open(PurchaseDetailActivity.class, new Intent(intent));
		loggedOut.findViewById(R.id.responsePurchase).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		// Shop 4 has already answered q2, so it sees the buyer's full name and phone number.
		login("4");
		final PurchaseDetailActivity detail = open(PurchaseDetailActivity.class, intent);
		waitFor(() -> "莉莉".equals(((TextView) detail.findViewById(R.id.salerName)).getText().toString()));
		assertEquals("13800000003", ((TextView) detail.findViewById(R.id.salerTel)).getText().toString());
		assertEquals("已有1家商家接单", ((TextView) detail.findViewById(R.id.currRespond)).getText().toString());
		detail.findViewById(R.id.responsePurchase).performClick();
		// A second answer is refused with a toast, and no screen is started.
		assertEquals("您已接过此单！", ShadowToast.getTextOfLatestToast());
		assertNull(started(detail));
	}
}
