/*
 * Tests of ProductTypeActivity opened from the Buy tab. searchPicked opens the picker, taps a top
 * button, then taps the entry whose text matches a kind, confirms, and returns the rendered rows
 * of the SearchResultActivity it starts. Fabric kinds and accessory kinds each find one goods row.
 */
package com.galvovex.ebushe.activity.buy;

import android.widget.GridView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ProductTypeActivityTest extends BuyTestCase {

	/** The category picker from the Buy tab; a picked fabric kind finds the goods of that kind. */
	@Test
	public void pickedCategoryFindsItsGoods() throws Exception {
		// Picking the plain-cotton kind under the fabric button finds only the cotton goods at
		// 12.5.
		assertEquals(Arrays.asList("全棉平纹布 40支|￥12.5|0"), searchPicked(R.id.fabricBtn, "全棉平纹"));
	}

	/** Accessories are picked one level higher; the goods below that level are found. */
	@Test
	public void pickedAccessoryKindFindsTheGoodsBelowIt() throws Exception {
		// The accessory kind is picked one level up, and it finds the resin button goods whose
		// price is shown as negotiable text.
		assertEquals(Arrays.asList("黑色树脂四眼扣|面议|0"), searchPicked(R.id.accessBtn, "树脂扣"));
	}

	private java.util.List<String> searchPicked(int topButton, String kind) throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		// The picker draws its entries from the cached product types, so the cache must be filled
		// before it opens.
		waitFor(() -> !DataCacheUtils.findProductTypeString().isEmpty());
		shown(menu, R.id.ll_productType).performClick();
		ProductTypeActivity picker = follow(menu, ProductTypeActivity.class);
		picker.findViewById(topButton).performClick();
		// tap finds the kind by its shown text in the picker's whole view tree.
		tap(picker.getWindow().getDecorView(), kind);
		picker.findViewById(R.id.confirmView).performClick();
		SearchResultActivity result = follow(picker, SearchResultActivity.class);
		final GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.goodsResGrid)).getRefreshableView();
		// Results arrive after the screen opens, so rows are read only once at least one is in.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		return rows(grid);
	}
}
