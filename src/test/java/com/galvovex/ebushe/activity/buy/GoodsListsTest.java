/*
 * Tests of the Buy tab's lists: all goods by type, the new designs pager, the recommended sale
 * list and the store list. They open each list from the menu or from an Intent and read back
 * rendered rows as text joined by "|". goodsPageByPage adds goods to backend.store before the
 * screen opens, to drive paging with pull-up. The shownGrid and shadowIdle helpers find the
 * visible design page and run the main looper's queued work.
 */
package com.galvovex.ebushe.activity.buy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsListsTest extends BuyTestCase {

	/** From the Buy tab, the goods by type, the new designs, a recommended list and the store list. */
	@Test
	public void buyTabListsShowTheBackendsGoodsAndShops() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		shown(menu, R.id.rlAllFabric).performClick();
		AllGoodsActivity fabrics = follow(menu, AllGoodsActivity.class);
		final GridView grid = ((PullToRefreshGridView) fabrics.findViewById(R.id.refreshGV)).getRefreshableView();
		// The adapter is filled after the first page arrives, so the count is awaited before the
		// rows are read.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// newest first, each with its own price and favourite count
		assertEquals(Arrays.asList("大红印花雪纺|￥26.0|1", "靛蓝牛仔斜纹布|￥18.0|0", "全棉平纹布 40支|￥12.5|0"), rows(grid));
		// Position 1 is the second row, the denim goods, whose detail is opened with goodsId gd2.
		grid.performItemClick(null, 1, 0);
		assertEquals("gd2", follow(fabrics, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

		shown(menu, R.id.rlAllSample).performClick();
		NewDesignActivity designs = follow(menu, NewDesignActivity.class);
		final ViewPager tabs = (ViewPager) designs.findViewById(R.id.designPager);
		// The design pager has three tabs; only the page on screen is checked.
		assertEquals(3, tabs.getAdapter().getCount());
		// Pages exist only once the pager has laid out children, so the child count is checked
		// before shownGrid, which otherwise throws.
		waitFor(() -> tabs.getChildCount() > 0 && shownGrid(tabs).getAdapter().getCount() == 2);
		assertEquals("碎花长裙款式|￥168.0|0", rows(shownGrid(tabs)).get(0));

		shown(menu, R.id.buyImg2).performClick();
		RecommendActivity sale = follow(menu, RecommendActivity.class);
		final GridView recommended = ((PullToRefreshGridView) sale.findViewById(R.id.allGoodsGrid)).getRefreshableView();
		waitFor(() -> recommended.getAdapter().getCount() == 2);
		assertTrue(texts(sale.getWindow().getDecorView()).contains("特卖会"));

		shown(menu, R.id.buyImg1).performClick();
		StoreListActivity stores = follow(menu, StoreListActivity.class);
		final ListView shops = ((com.handmark.pulltorefresh.library.PullToRefreshListView) stores.findViewById(R.id.shopResList)).getRefreshableView();
		// The list holds 2 + 1 rows: the two shops plus one more row, so the shops sit at indexes
		// 1 and 2.
		waitFor(() -> rows(shops).size() == 2 + 1);
		assertTrue(rows(shops).get(1).contains("|吴江好布坊|"));
		assertTrue(rows(shops).get(2).contains("|绍兴绸庄|"));
	}

	/** The new designs left before their first page comes take the page without failing. */
	@Test
	public void designsLeftBeforeTheirFirstPageComes() throws Exception {
		// The activity is created, shown and destroyed at once, so its first page can only arrive
		// after it is gone; the test passes if nothing throws during the wait that follows.
		Robolectric.buildActivity(NewDesignActivity.class).setup().pause().stop().destroy();
		// The 1000 ms wait gives a late page time to reach the destroyed screen.
		final long settled = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > settled);
	}

	/** Pulling up loads the next page once, then says there is no more. */
	@Test
	public void goodsPageByPage() throws Exception {
		// Nine copies of gd1 with their own ids and increasing create times are added. With the
		// existing type 1 goods this gives 12, so a page of 10 is followed by a second page of 2.
		for (int i = 0; i < 9; i++) {
			JsonObject copy = backend.store.find("goods", "goodsId", "gd1").deepCopy();
			copy.addProperty("goodsId", "more" + i);
			copy.addProperty("createTime", "2024-01-0" + (i + 1) + " 10:00:00");
			backend.store.table("goods").add(copy);
		}
		android.content.Intent intent = new android.content.Intent();
		intent.putExtra("goodsType", "1");
		AllGoodsActivity fabrics = open(AllGoodsActivity.class, intent);
		PullToRefreshGridView refresh = (PullToRefreshGridView) fabrics.findViewById(R.id.refreshGV);
		final GridView grid = refresh.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 10);
		// Selecting the last row and letting 100 ms pass puts the grid at its end before the
		// pull-up.
		grid.setSelection(9);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		pullUp(refresh);
		// The second page brings the total from 10 to 12; the next pull must wait until this
		// refresh has ended.
		waitFor(() -> grid.getAdapter().getCount() == 12);
		waitFor(() -> !refresh.isRefreshing());
		pullUp(refresh);
		shadowIdle();
		// A third pull finds nothing further: a no-more toast is shown and the count stays at 12.
		assertEquals(fabrics.getString(R.string.no_more_goods_data), toast());
		assertEquals(12, grid.getAdapter().getCount());
	}

	/**
	 * The page on screen is the child whose left edge equals the pager's scroll offset; if none
	 * matches, the test fails with an AssertionError.
	 */
	private static GridView shownGrid(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return ((PullToRefreshGridView) page.findViewById(R.id.refreshGV)).getRefreshableView();
			}
		}
		throw new AssertionError("no page shown");
	}

	private static void shadowIdle() {
		// Runs the main looper's queued tasks so the toast from the last pull has been shown
		// before it is read.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
