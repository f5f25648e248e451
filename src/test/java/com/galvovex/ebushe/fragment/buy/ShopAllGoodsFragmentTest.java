/*
 * Checks that a shop with nothing on sale shows the no-result view on its all-goods page, and that
 * the view's button starts a purchase request.
 */
package com.galvovex.ebushe.fragment.buy;

import android.content.Intent;
import android.view.View;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.buy.ShopDetailActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopAllGoodsFragmentTest extends SellTestCase {

	/** A shop with nothing on sale offers to publish a purchase request from its all-goods tab, as its other tabs do. */
	@Test
	public void emptyShopOffersToPublishARequest() throws Exception {
		// Status 3 is the off-shelf state the goods manager test sees after taking goods down, so
		// these two leave the shop with nothing on sale.
		for (String goodsId : new String[] {"gd3", "gd4"}) {
			backend.store.find("goods", "goodsId", goodsId).addProperty("goodsStatus", 3);
		}
		ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("shopId", "shopid10000000001"));
		// Page 1 of the shop pager is the all-goods tab.
		final View allGoods = page(shop, R.id.shopPager, 1);
		waitFor(() -> allGoods.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
		allGoods.findViewById(R.id.puPurchase).performClick();
		assertEquals(PubPurchaseActivity.class.getName(), started(shop).getComponent().getClassName());
	}
}
