/*
 * Walks through the photo search on the Search tab. A red picture is written before the camera
 * result comes back, and the clip screen turns it into a feature string. The results grid is
 * checked for colour ranking, then narrowed by two picked categories. Finally, the photo's path is
 * handed to a new purchase request. Results go back to the menu by hand through receiveResult,
 * each one matched to the intent the menu started for a result.
 */
package com.galvovex.ebushe.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchClothFragmentTest extends BuyTestCase {

	/**
	 * A photo of red cloth, clipped, finds the red chiffon first (its colours are nearest); narrowed to two
	 * cotton kinds it shows those; the photo can go into a purchase request.
	 */
	@Test
	public void photoSearchRanksByColourAndNarrowsByCategory() throws Exception {
		installMediaScanner();
		final MainMenuActivity menu = mainMenu(R.id.ll_tabSearch);
		// The category picker used later needs the product types cached first.
		waitFor(() -> !DataCacheUtils.findProductTypeString().isEmpty());
		shown(menu, R.id.searchSoon).performClick();
		shown(menu, R.id.takePhoto1).performClick();
		Intent camera = shadowOf(menu).getNextStartedActivityForResult().intent;
		// The picture must exist before the camera result arrives, since the menu goes on to start
		// the clip screen with it.
		photo("tempPic.tmp", Color.rgb(210, 30, 30));
		shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Intent clip = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertTrue(clip.getBooleanExtra("search_cloth", false));
		ClipImageActivity clipper = open(ClipImageActivity.class, clip);
		clipper.findViewById(R.id.finishBtn).performClick();
		Intent clipped = shadowOf(clipper).getResultIntent();
		// The clipped result carries its colour feature as 64 comma-separated values.
		assertEquals(64, clipped.getStringExtra("fileFeature").split(",").length);
		shadowOf(menu).receiveResult(clip, Activity.RESULT_OK, clipped);
		// Moves the main looper 300 ms forward so delayed work after the result runs before the
		// wait for the grid.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		waitFor(() -> shown(menu, R.id.refreshGV) != null);
		final GridView results = ((PullToRefreshGridView) shown(menu, R.id.refreshGV)).getRefreshableView();
		waitFor(() -> results.getAdapter().getCount() == 6);
		assertTrue(rows(results).get(0).startsWith("大红印花雪纺"));
		// The backend's imageSearches table records exactly one search for this photo.
		assertEquals(1, backend.store.table("imageSearches").size());

		shown(menu, R.id.ll_searchInSearch).performClick();
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		ProductTypeActivity picker = open(ProductTypeActivity.class, pick);
		// Picks two categories by their text; only goods of these kinds stay, 2 of the 6.
		tap(picker.getWindow().getDecorView(), "全棉平纹");
		tap(picker.getWindow().getDecorView(), "牛仔斜纹");
		picker.findViewById(R.id.confirmView).performClick();
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		waitFor(() -> results.getAdapter().getCount() == 2);
		String shown = rows(results).toString();
		assertTrue(shown, shown.contains("全棉平纹布 40支") && shown.contains("靛蓝牛仔斜纹布"));

		shown(menu, R.id.llPubPurchase).performClick();
		Intent purchase = started(menu);
		assertEquals(PubPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
		// The request reuses the clipped photo's path.
		assertEquals(clipped.getStringExtra("filePath"), purchase.getStringExtra("purchasePath"));
	}
}
