/*
 * Checks the Buy tab of the main menu against the test backend. The first test waits for the
 * banners and the newest-fabric grid, then clicks each entry and checks which screen it starts and
 * what extras it carries. The second test adds a banner to the backend and pulls to refresh.
 * follow() is used where the started screen is opened; started() is used where only its intent is
 * read.
 */
package com.galvovex.ebushe.fragment.buy;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.AllGoodsActivity;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.ImageInfoDisplayActivity;
import com.galvovex.ebushe.activity.buy.NewDesignActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.buy.RecommendActivity;
import com.galvovex.ebushe.activity.buy.SearchActivity;
import com.galvovex.ebushe.activity.buy.StoreListActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainBuyFragmentTest extends BuyTestCase {

	/** The Buy tab shows the backend's banners and newest fabrics, and each entry opens its screen. */
	@Test
	public void buyHomeShowsBannerFabricsAndEntries() throws Exception {
		final MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		final ViewPager banner = (ViewPager) shown(menu, R.id.img_viewpager);
		// The banner adapter counts two pages more than there are banners, so three banners give 5
		// pages; the indicator below has one dot per banner.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3 + 2 && shown(menu, R.id.fabricGrid) != null);
		GridView fabrics = (GridView) shown(menu, R.id.fabricGrid);
		assertEquals(3, fabrics.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) shown(menu, R.id.dian_viewGroup)).getChildCount());

		// Item 0 of the grid is the newest fabric, gd3.
		fabrics.performItemClick(null, 0, 0);
		assertEquals("gd3", follow(menu, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
		shown(menu, R.id.rlAllFabric).performClick();
		// The all-fabric entry asks for goods type "1", and the accessory entry below asks for
		// "3".
		assertEquals("1", follow(menu, AllGoodsActivity.class).getIntent().getStringExtra("goodsType"));
		shown(menu, R.id.llAccType2).performClick();
		assertEquals("3", follow(menu, AllGoodsActivity.class).getIntent().getStringExtra("goodsType"));
		shown(menu, R.id.newDesignImg).performClick();
		follow(menu, NewDesignActivity.class);
		shown(menu, R.id.buyImg1).performClick();
		follow(menu, StoreListActivity.class);
		shown(menu, R.id.buyImg3).performClick();
		assertEquals(1, follow(menu, RecommendActivity.class).getIntent().getIntExtra("recommend_type", -1));
		shown(menu, R.id.ll_productType).performClick();
		follow(menu, ProductTypeActivity.class);
		shown(menu, R.id.homeSearch).performClick();
		follow(menu, SearchActivity.class);
		shown(menu, R.id.ll_pubPurchase).performClick();
		// The request entry starts PubPurchaseActivity itself, whereas the cart at the end goes to
		// the login screen in this test's state.
		assertEquals(PubPurchaseActivity.class.getName(), started(menu).getComponent().getClassName());
		// The tapped banner passes resId 1 to the image screen.
		tapBanner(banner);
		assertEquals(1, follow(menu, ImageInfoDisplayActivity.class).getIntent().getIntExtra("resId", -1));
		shown(menu, R.id.cart).performClick();
		assertEquals(LoginActivity.class.getName(), started(menu).getComponent().getClassName());
	}

	/** Pulling the Buy tab down loads it again: a new banner shows and the pages do not pile up. */
	@Test
	public void pullToRefreshReloadsWithoutPilingBannerPages() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		final ViewPager banner = (ViewPager) shown(menu, R.id.img_viewpager);
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		JsonObject added = new JsonObject();
		added.addProperty("imageUrl", "/images/banner/4.jpg");
		// The new row makes four banners in the backend.
		backend.store.table("banners").add(added);

		((PullToRefreshObservableScrollView) shown(menu, R.id.refreshSV)).setRefreshing();
		// A reload that rebuilds the pages gives 4 + 2 = 6 and four dots; if the old pages piled
		// up, the count would pass 6 and the wait would not end.
		waitFor(() -> banner.getAdapter().getCount() == 4 + 2);
		assertEquals(4, ((LinearLayout) shown(menu, R.id.dian_viewGroup)).getChildCount());
	}
}
