/*
 * Drives one buyer from a goods detail page into the shop that sells it, checks the shop pager's
 * three pages, then toggles the shop favourite twice. Each page's view comes from the
 * FragmentPagerAdapter's getItem, and the data loads asynchronously, so a waitFor on a page always
 * comes before the assertions about it. The favourite toggle is checked twice: on the label, and
 * in the backend's collections rows linked to s1.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopDetailActivityTest extends BuyTestCase {

	/** The shop of a goods: its home columns, all its goods, its special area; unfavourite and favourite it. */
	@Test
	public void shopPageShowsItsColumnsGoodsAndFavourite() throws Exception {
		login("1");
		Intent intent = new Intent();
		intent.putExtra("goodsId", "gd1");
		final GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
		// The goods detail must have loaded its shop name before goToShop is clicked.
		waitFor(() -> text(detail, R.id.shopName).equals("吴江好布坊"));
		detail.findViewById(R.id.goToShop).performClick();
		final ShopDetailActivity shop = follow(detail, ShopDetailActivity.class);
		ViewPager pager = (ViewPager) shop.findViewById(R.id.shopPager);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		// Page 0 is the shop home. It is read through the adapter rather than the pager, so its
		// columns can be checked without scrolling to it.
		final View home = pages.getItem(0).getView();
		waitFor(() -> texts(home).contains("新品上架"));
		assertEquals("吴江好布坊", text(shop, R.id.shopName));
		assertTrue(texts(home).containsAll(Arrays.asList("新品上架", "全棉平纹布 40支", "靛蓝牛仔斜纹布", "衬衫专区", "条纹短袖衬衫")));

		((ViewGroup) shop.findViewById(R.id.ll_shopHome).getParent()).getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		final GridView all = ((PullToRefreshGridView) pages.getItem(1).getView().findViewById(R.id.allGoodsGrid)).getRefreshableView();
		// The wait ends only once the all-goods grid holds the four goods the backend serves for
		// this shop.
		waitFor(() -> all.getAdapter().getCount() == 4);
		final View special = pages.getItem(2).getView();
		waitFor(() -> texts(special).contains("辅料特价"));
		assertTrue(texts(special).contains("黑色树脂四眼扣"));

		// User 1 starts with the shop favourited. The first click deletes its one collection row,
		// and the second click adds exactly one back.
		assertEquals("已收藏", text(shop, R.id.fav_text));
		shop.findViewById(R.id.ll_doFav).performClick();
		waitFor(() -> text(shop, R.id.fav_text).equals("收藏"));
		assertEquals(0, backend.store.where("collections", "linkId", "s1").size());
		shop.findViewById(R.id.ll_doFav).performClick();
		waitFor(() -> text(shop, R.id.fav_text).equals("已收藏"));
		assertEquals(1, backend.store.where("collections", "linkId", "s1").size());
	}
}
