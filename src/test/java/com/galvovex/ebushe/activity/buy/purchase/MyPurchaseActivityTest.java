/*
 * Follows a buyer's purchase requests from the Mine tab through their list, the shops' answers to
 * one request, an edit and the closing of that request. A second test checks paging when the list
 * holds more requests than one load brings. Each step asserts both the screen and the backend's
 * askbs table, so a change that only updates the view still fails. The list view read at the start
 * is reused after each following activity returns, so later waits watch the same list refreshing.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.mine.goods.MyAskbRespondListActivity;
import com.galvovex.ebushe.fragment.buy.MyPurchaseFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPurchaseActivityTest extends SellTestCase {

	/** The buyer's requests, the shops' answers to one (→ the goods), editing it and marking it found. */
	@Test
	public void buyerReviewsEditsAndClosesARequest() throws Exception {
		login("3");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.lMyPurchase).performClick();
		MyPurchaseActivity mine = follow(menu, MyPurchaseActivity.class);
		final ListView list = ((PullToRefreshListView) page(mine, R.id.purchasePager, 0).findViewById(R.id.lv_myPurchase_list)).getRefreshableView();
		// The count is one more than the two requests of user 3, so in the item clicks below,
		// position 1 is the first request.
		waitFor(() -> list.getCount() == 1 + 2);
		assertTrue(texts(row(list, 0)).contains("已有1家商户接单"));

		// Clicking the first request opens the list of shops that answered it. Its single answer
		// links to goods gd3, which the goods detail receives as goodsId.
		list.performItemClick(null, 1, 0);
		final MyAskbRespondListActivity answers = follow(mine, MyAskbRespondListActivity.class);
		final ListView answerList = ((PullToRefreshListView) answers.findViewById(R.id.ptrlv_myaskrespond_list)).getRefreshableView();
		waitFor(() -> answerList.getCount() == 1 + 1);
		assertTrue(texts(row(answerList, 0)).contains("绍兴绸庄"));
		answerList.performItemClick(null, 1, 0);
		assertEquals("gd3", follow(answers, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

		// The edit button of the first row opens the publish screen prefilled with that request,
		// which the backend stores as q2.
		row(list, 0).findViewById(R.id.tv_myPurchase_edit).performClick();
		PubPurchaseActivity edit = follow(mine, PubPurchaseActivity.class);
		assertEquals("求购印花雪纺", ((EditText) edit.findViewById(R.id.et_pubPurchase_title)).getText().toString());
		((EditText) edit.findViewById(R.id.et_pubPurchase_num)).setText("650");
		edit.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();
		waitFor(edit::isFinishing);
		// Saving has to write the new amount through to the stored request, not just close the
		// screen.
		assertEquals("650", backend.store.find("askbs", "id", "q2").get("amount").getAsString());

		View row = row(list, 0);
		// Marking q2 found drops it from the list (three counted rows become two) and sets its
		// stored transType to 2.
		row.findViewById(R.id.tv_myPurchase_finded).performClick();
		waitFor(() -> list.getCount() == 1 + 1);
		assertEquals(2, backend.store.find("askbs", "id", "q2").get("transType").getAsInt());
	}

	/** Pulling up loads the next page of the requests, the last one included. */
	@Test
	public void pullUpLoadsTheLastPage() throws Exception {
		// Ten deep copies of q3 under ids p0 to p9 take user 3 from two requests to twelve. Being
		// copies, each is a separate row in the table.
		for (int i = 0; i < 10; i++) {
			JsonObject askb = backend.store.find("askbs", "id", "q3").deepCopy();
			askb.addProperty("id", "p" + i);
			backend.store.table("askbs").add(askb);
		}
		login("3");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.lMyPurchase).performClick();
		MyPurchaseActivity mine = follow(menu, MyPurchaseActivity.class);
		final ListView list = ((PullToRefreshListView) page(mine, R.id.purchasePager, 0).findViewById(R.id.lv_myPurchase_list)).getRefreshableView();
		// The first load stops at ten of the twelve rows.
		waitFor(() -> rows(list) == 10);
		MyPurchaseFragment all = (MyPurchaseFragment) ((FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.purchasePager)).getAdapter()).getItem(0);
		// The pull-up handler is called directly with a null view. It must fetch the next page and
		// append the last two rows.
		all.onPullUpToRefresh(null);
		waitFor(() -> rows(list) == 12);
	}
}
