/*
 * Checks the seller's prefecture screen after logging in as user "2". The first test follows the
 * Sell tab into it and checks each pager page's list, then opens a request's detail. The second
 * recreates the activity and checks that the restored first page loads again.
 */
package com.galvovex.ebushe.activity.sale;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.purchase.PurchaseDetailActivity;
import com.galvovex.ebushe.utils.SystemConst;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrefectureActivityTest extends SellTestCase {

	/** The prefecture lists what others pushed, by goods type; a pushed request opens its detail for sellers. */
	@Test
	public void prefectureShowsPushedRequests() throws Exception {
		login("2");
		MainMenuActivity menu = mainMenu(R.id.ll_tabSell);
		shown(menu, R.id.goToPrefecture).performClick();
		PrefectureActivity prefecture = follow(menu, PrefectureActivity.class);
		final ListView fabric = (ListView) page(prefecture, R.id.viewPager, 0).findViewById(R.id.prefectureList);
		final View accessoriesEmpty = page(prefecture, R.id.viewPager, 1).findViewById(R.id.no_result);
		// Page 0 lists the one pushed fabric request and page 1 shows its no-result view; the wait
		// covers both loads together.
		waitFor(() -> fabric.getCount() == 1 && accessoriesEmpty.getVisibility() == View.VISIBLE);
		View row = row(fabric, 0);
		assertTrue(texts(row).containsAll(java.util.Arrays.asList("求购", "求购印花雪纺")));

		// The row's cover view opens the request's detail.
		row.findViewById(R.id.coverView).performClick();
		PurchaseDetailActivity detail = follow(prefecture, PurchaseDetailActivity.class);
		assertEquals("q2", detail.getIntent().getStringExtra("purchase_id"));
		// The default here is the buyer constant, so the check fails if the seller flag is not
		// passed.
		assertEquals(SystemConst.I_AM_SALER, detail.getIntent().getIntExtra("user_type", SystemConst.I_AM_BUYER));
	}

	/** A prefecture the system recreates lists each page's own goods type again. */
	@Test
	public void recreatedPrefectureKeepsItsGoodsTypes() throws Exception {
		login("2");
		ActivityController<PrefectureActivity> controller = Robolectric.buildActivity(PrefectureActivity.class).setup();
		controller.recreate();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the first-page fragment the recreated activity restored.
		Fragment fabric = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		final ListView list = (ListView) fabric.getView().findViewById(R.id.prefectureList);
		// Passes only if the restored fragment still queries the fabric type and lists its one
		// request.
		waitFor(() -> list.getCount() == 1);
	}
}
