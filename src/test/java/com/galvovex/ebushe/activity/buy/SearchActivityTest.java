/*
 * Tests of SearchActivity and SearchResultActivity: a keyword search for goods, the history that
 * keeps the keyword, a switch to shop search, and a refresh that empties an earlier result.
 * Results show goods in a grid and shops in a list; both load after the screen opens, so counts
 * are awaited before rows are read.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends BuyTestCase {

	/** A goods search by keyword from the Buy tab, kept in the history; then a shop search. */
	@Test
	public void keywordSearchForGoodsAndShopsWithHistory() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		shown(menu, R.id.homeSearch).performClick();
		SearchActivity search = follow(menu, SearchActivity.class);
		((EditText) search.findViewById(R.id.searchInput)).setText("雪纺");
		search.findViewById(R.id.searchBtn).performClick();
		SearchResultActivity result = follow(search, SearchResultActivity.class);
		final GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.goodsResGrid)).getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// The chiffon keyword matches only the red chiffon goods, with its price and favourite
		// count of 1.
		assertEquals(Arrays.asList("大红印花雪纺|￥26.0|1"), rows(grid));

		// the next visit lists the keyword under the history, and a tap searches it again
		search = open(SearchActivity.class);
		ListView history = (ListView) search.findViewById(R.id.historyList);
		assertEquals(Arrays.asList("雪纺"), rows(history));
		history.performItemClick(null, 0, 0);
		// Tapping a history row starts the result screen with that keyword as the search_key
		// extra.
		assertEquals("雪纺", started(search).getStringExtra("search_key"));

		search.findViewById(R.id.rl_typeSwitch).performClick();
		// The type switch opens a popup, and tapping its shop entry turns the next search into a
		// shop search.
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		types.getContentView().findViewById(R.id.searchShop).performClick();
		((EditText) search.findViewById(R.id.searchInput)).setText("绸庄");
		search.findViewById(R.id.searchBtn).performClick();
		result = follow(search, SearchResultActivity.class);
		final ListView shops = ((PullToRefreshListView) result.findViewById(R.id.shopResList)).getRefreshableView();
		// The shop result has 1 + 1 rows: one shop and one more row, so the match sits at index 1.
		waitFor(() -> shops.getAdapter().getCount() == 1 + 1);
		assertTrue(rows(shops).get(1).contains("|绍兴绸庄|"));
	}

	/** A new first page that comes back empty clears the rows shown before and says so. */
	@Test
	public void anEmptyFirstPageClearsTheOldRows() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("search_key", "雪纺");
		// search_type 1 makes the result a goods search shown in the grid.
		intent.putExtra("search_type", 1);
		SearchResultActivity result = open(SearchResultActivity.class, intent);
		PullToRefreshGridView refresh = (PullToRefreshGridView) result.findViewById(R.id.goodsResGrid);
		final GridView grid = refresh.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 1);

		// Changing gd3's goodsStatus to 3 removes it from what the refreshed search returns, so
		// the new first page is empty.
		backend.store.find("goods", "goodsId", "gd3").addProperty("goodsStatus", 3);
		refresh.setRefreshing();
		// An empty first page must clear the row shown before rather than keep it, and the
		// no-result view turns visible.
		waitFor(() -> grid.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, result.findViewById(R.id.no_result).getVisibility());
	}
}
