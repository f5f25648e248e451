/*
 * Drives the seller's goods manager against the test backend's store. open() reaches it from the
 * shop centre and waits until the three tab titles carry the seeded counts. list(n) fetches the
 * goods list on pager page n, and tabs() compares the indicator's texts to expected titles. Each
 * test then clicks rows, follows the screens they start, and checks both the tab counts and the
 * rows the backend stored. open() must run first, because tabs() and list() read the manager field
 * it sets.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.mine.ShopActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class GoodsManagerActivityTest extends SellTestCase {

	private GoodsManagerActivity manager;

	private GoodsManagerActivity open() throws Exception {
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.llGoodsManager).performClick();
		manager = follow(shop, GoodsManagerActivity.class);
		// The seeded data gives one stored goods, four on sale and none off the shelf; waiting on
		// these titles also proves the counts were loaded.
		waitFor(() -> tabs("仓库中（1）", "出售中（4）", "已下架（0）"));
		return manager;
	}

	/**
	 * True only if the indicator's texts equal the titles in the same order, so a wrong count in
	 * any one tab makes it false.
	 */
	private boolean tabs(String... titles) {
		return texts(manager.findViewById(R.id.indicator)).equals(Arrays.asList(titles));
	}

	private ListView list(int page) {
		return (ListView) page(manager, R.id.goodsPager, page).findViewById(R.id.goodsList);
	}

	/** The seller takes a goods off the shelf, edits a stored goods, pushes it and searches the store. */
	@Test
	public void sellerManagesGoods() throws Exception {
		open();
		// Page 1 is the on-sale tab; its second row is the denim goods, which the backend knows as
		// gd2.
		View onSale = row(list(1), 1);
		assertTrue(texts(onSale).contains("靛蓝牛仔斜纹布"));
		onSale.findViewById(R.id.dealState).performClick();
		// Taking it down moves one count from the on-sale tab to the off-shelf tab (4 becomes 3, 0
		// becomes 1), and the backend gives gd2 status 3.
		waitFor(() -> tabs("仓库中（1）", "出售中（3）", "已下架（1）"));
		assertEquals(3, backend.store.find("goods", "goodsId", "gd2").get("goodsStatus").getAsInt());

		// Page 0 is the store tab, whose only row is gd8; the row is kept so the same goods can be
		// pushed later.
		View stored = row(list(0), 0);
		stored.findViewById(R.id.pubGoods).performClick();
		GoodsEditActivity edit = follow(manager, GoodsEditActivity.class);
		assertEquals("待发布的新样", ((TextView) edit.findViewById(R.id.goodsDescribe)).getText().toString());
		((EditText) edit.findViewById(R.id.goodsName)).setText("乔其雪纺 春季新样");
		edit.findViewById(R.id.rlStandard).performClick();
		// The standard editor is started for a result, so the test opens it from the recorded
		// intent and later hands its result back with answer().
		GoodsStandardActivity standard = open(GoodsStandardActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent);
		ListView tiers = (ListView) standard.findViewById(R.id.priceInfoList);
		((Spinner) standard.findViewById(R.id.unitSpinner)).setSelection(1);
		// Lets the spinner's posted selection callback run before the price rows are edited;
		// position 1 is saved as unit id "2".
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) tiers.getChildAt(0).findViewById(R.id.end)).setText("99");
		((EditText) tiers.getChildAt(0).findViewById(R.id.price)).setText("16.5");
		// Adds a second tier: the first ends at 99, so the new one starts at 100 with no end,
		// stored as "1|99" at 16.5 and "100|" at 14.0.
		standard.findViewById(R.id.ll_addPrice).performClick();
		waitFor(() -> tiers.getChildCount() == 2);
		((EditText) tiers.getChildAt(1).findViewById(R.id.price)).setText("14");
		standard.findViewById(R.id.confirmBtn).performClick();
		answer(edit, shadowOf(standard).getResultIntent());
		edit.findViewById(R.id.rlGoodsDescribe).performClick();
		GoodsDescribeActivity describe = open(GoodsDescribeActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent);
		assertEquals("待发布的新样", ((EditText) describe.findViewById(R.id.describeInput)).getText().toString());
		((EditText) describe.findViewById(R.id.describeInput)).setText("手感柔软，垂感好");
		describe.findViewById(R.id.finishBtn).performClick();
		answer(edit, shadowOf(describe).getResultIntent());
		edit.findViewById(R.id.saveBtn).performClick();
		waitFor(edit::isFinishing);
		JsonObject gd8 = backend.store.find("goods", "goodsId", "gd8");
		assertEquals("乔其雪纺 春季新样", gd8.get("goodsName").getAsString());
		assertEquals("手感柔软，垂感好", gd8.get("goodsDesc").getAsString());
		assertEquals("[{\"priceDesc\":\"1|99\",\"price\":16.5},{\"priceDesc\":\"100|\",\"price\":14.0}]", gd8.get("priceList").toString());
		assertEquals("2", gd8.get("unitId").getAsString());

		// The push button of the same store row sends gd8 to buyers; the backend records it under
		// pushMsgs with push type 3 and goods type "1".
		stored.findViewById(R.id.pushGoods).performClick();
		PushGoodsActivity push = follow(manager, PushGoodsActivity.class);
		push.findViewById(R.id.confirmBtn).performClick();
		waitFor(push::isFinishing);
		JsonObject pushed = backend.store.find("pushMsgs", "goodsId", "gd8");
		assertEquals(3, pushed.get("pushType").getAsInt());
		assertEquals("1", pushed.get("goodsType").getAsString());

		((EditText) manager.findViewById(R.id.searchInput)).setText("牛仔");
		// The search runs on the store tab. The denim is now off the shelf, so "牛仔" finds nothing
		// there and shows the no-result view. gd8's new name contains "雪纺", so that search finds
		// it once.
		manager.findViewById(R.id.searchBtn).performClick();
		waitFor(() -> list(0).getCount() == 0 && page(manager, R.id.goodsPager, 0).findViewById(R.id.noResult).getVisibility() == View.VISIBLE);
		((EditText) manager.findViewById(R.id.searchInput)).setText("雪纺");
		manager.findViewById(R.id.searchBtn).performClick();
		waitFor(() -> list(0).getCount() == 1);
	}

	/** Publishing a stored goods moves one from the store's count to the count on sale. */
	@Test
	public void publishingCountsFromTheTabLeft() throws Exception {
		// Here the store row's state button publishes gd8 rather than taking goods down, so the
		// counts go from 1/4/0 to 0/5/0 and the store list empties.
		open();
		row(list(0), 0).findViewById(R.id.dealState).performClick();
		waitFor(() -> tabs("仓库中（0）", "出售中（5）", "已下架（0）"));
		assertTrue(list(0).getCount() == 0);
	}
}
