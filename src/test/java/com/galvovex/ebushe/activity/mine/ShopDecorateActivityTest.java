/*
 * Adds a column to the shop's home page in ShopDecorateActivity. The column is named in a dialog,
 * and a goods is picked in ChooseGoodsActivity, whose result is fed back by hand. Saving writes
 * the shop's columns to backend.store. columns() reads them back as "name|goodsIds" strings, so
 * the whole saved layout is compared in one assertion. Preview then opens the shop's detail page.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.buy.ShopDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopDecorateActivityTest extends SellTestCase {

	/** The seller adds a home-page column, fills it with a goods chosen from the shop, saves and previews. */
	@Test
	public void sellerAddsAColumnOfGoods() throws Exception {
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.llShopDecorate).performClick();
		ShopDecorateActivity decorate = follow(shop, ShopDecorateActivity.class);
		View home = page(decorate, R.id.viewPager, 0);
		final LinearLayout columns = (LinearLayout) home.findViewById(R.id.ll_shopGoodsHolder);
		// Shop s1 starts with two columns on its home page.
		waitFor(() -> columns.getChildCount() == 2);
		assertEquals("新品上架", texts(columns.getChildAt(0)).get(0));

		home.findViewById(R.id.ll_addInfo).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.inputModify)).setText("特价雪纺");
		name.findViewById(R.id.confirm).performClick();
		((GridView) columns.getChildAt(2).findViewById(R.id.editGrid)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult choose = shadowOf(decorate).getNextStartedActivityForResult();
		// The chooser is built from the very intent the decorate screen started, so it sees the
		// same extras.
		ChooseGoodsActivity chooser = Robolectric.buildActivity(ChooseGoodsActivity.class, choose.intent).setup().get();
		final GridView goods = ((PullToRefreshGridView) chooser.findViewById(R.id.allGoodsGrid)).getRefreshableView();
		waitFor(() -> goods.getCount() == 4);
		goods.performItemClick(null, 1, 0);
		// The result is delivered with the original intent so that Robolectric matches it to that
		// request.
		shadowOf(decorate).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

		home.findViewById(R.id.saveBtn).performClick();
		// Saving is asynchronous; the wait ends once three home-type-1 columns are stored.
		waitFor(() -> columns(1).size() == 3);
		// The two earlier columns keep their goods, and the new column holds gd2, the goods picked
		// at position 1.
		assertEquals("新品上架|gd1|gd2,衬衫专区|gd5,特价雪纺|gd2", String.join(",", columns(1)));
		home.findViewById(R.id.previewBtn).performClick();
		assertEquals("s1", follow(decorate, ShopDetailActivity.class).getIntent().getStringExtra("shopId"));
	}

	/** The shop's columns of a home type as "name|id|id". */
	private List<String> columns(int homeType) {
		// Columns are returned in the order the store yields them for s1, filtered to the given
		// homeType, with goodsIds copied as stored.
		List<String> out = new ArrayList<String>();
		for (JsonElement e : backend.store.where("shopColumns", "shopId", "s1")) {
			JsonObject column = e.getAsJsonObject();
			if (column.get("homeType").getAsInt() == homeType) {
				out.add(column.get("columnName").getAsString() + "|" + column.get("goodsIds").getAsString());
			}
		}
		return out;
	}
}
