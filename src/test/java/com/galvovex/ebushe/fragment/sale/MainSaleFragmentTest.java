/*
 * Checks the Sell tab of the main menu: its banners from the backend's saleBanners table, its news
 * ticker and its request tiles. It also checks that resuming the menu reloads the banners as one
 * set of pages, not an added one.
 */
package com.galvovex.ebushe.fragment.sale;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.purchase.AllPurchaseActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.WebPageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainSaleFragmentTest extends SellTestCase {

	/** The Sell tab shows the backend's banners, its ticker opens a news page and its tiles the requests. */
	@Test
	public void sellHomeShowsBannersTickerAndEntries() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabSell);
		final ViewPager banner = (ViewPager) shown(menu, R.id.img_viewpager);
		// Three sale banners make 3 + 2 = 5 adapter pages and three indicator dots.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3 + 2);
		assertEquals(3, ((LinearLayout) shown(menu, R.id.dian_viewGroup)).getChildCount());

		shown(menu, R.id.newsSwitcher).performClick();
		Intent news = started(menu);
		assertEquals(WebPageActivity.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getStringExtra("pageUrl").startsWith("/mobile/news/"));

		shown(menu, R.id.rlFabric).performClick();
		follow(menu, AllPurchaseActivity.class);
		shown(menu, R.id.takeSample).performClick();
		// The sample tile leads to the login screen in this test's state.
		assertEquals(LoginActivity.class.getName(), started(menu).getComponent().getClassName());
	}

	/** Coming back to the main menu loads the banners again without piling the pages up. */
	@Test
	public void bannersReloadOnResumeWithoutPilingUp() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabSell);
		final ViewPager banner = (ViewPager) shown(menu, R.id.img_viewpager);
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		JsonObject added = new JsonObject();
		added.addProperty("imageUrl", "/images/banner/sale4.jpg");
		backend.store.table("saleBanners").add(added);

		// Pausing and resuming the controlled menu reloads the banners. With four in the table,
		// the adapter has 4 + 2 = 6 pages and four dots; pages piled onto the old ones would give
		// more.
		menuController.pause().resume();
		waitFor(() -> banner.getAdapter().getCount() == 4 + 2);
		assertEquals(4, ((LinearLayout) shown(menu, R.id.dian_viewGroup)).getChildCount());
	}
}
