/*
 * Opens the favourites screen from the Mine tab as user 1 and checks one favourite goods and one
 * favourite shop on the pager's two pages. It then follows the goods to its detail page and
 * unfavours it, which removes its collection record from backend.store.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyFavActivityTest extends SellTestCase {

	/** The favourite goods (→ the goods) and shops; a goods is unfavoured. */
	@Test
	public void favouritesListAndUnfavour() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.llMyFav).performClick();
		MyFavActivity fav = follow(menu, MyFavActivity.class);
		final ListView goods = ((PullToRefreshListView) page(fav, R.id.favPager, 0).findViewById(R.id.favList)).getRefreshableView();
		final ListView shops = ((PullToRefreshListView) page(fav, R.id.favPager, 1).findViewById(R.id.favList)).getRefreshableView();
		// Both lists load asynchronously and separately, so the wait covers both before any row is
		// read.
		waitFor(() -> rows(goods) == 1 && rows(shops) == 1);
		View row = row(goods, 0);
		assertTrue(texts(row).containsAll(Arrays.asList("大红印花雪纺", "26.0 元/米", "浙江绍兴")));
		assertTrue(texts(row(shops, 0)).containsAll(Arrays.asList("吴江好布坊", "全棉、牛仔、衬衫面料")));

		// The click goes to the last position the list reports; the detail page it opens must
		// carry goodsId gd3.
		goods.performItemClick(null, goods.getCount() - 1, 0);
		assertEquals("gd3", follow(fav, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
		row.findViewById(R.id.cancelFav).performClick();
		// Unfavouring empties the goods list and deletes collection f1 from the store.
		waitFor(() -> rows(goods) == 0);
		assertNull(backend.store.find("collections", "collectionId", "f1"));
	}
}
