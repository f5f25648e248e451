package com.galvovex.ebushe;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.ShopActivity;

import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the selling, purchase-request and shop tests: the seller's shop centre, answers to screens started for a
 * result, pages and rows.
 */
public abstract class SellTestCase extends AppTestCase {


	/** The seller's shop centre, reached from the Mine tab, once it has loaded the shop. */
	protected ShopActivity shopCentre() throws Exception {
		login("2");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.goShop).performClick();
		final ShopActivity shop = follow(menu, ShopActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) shop.findViewById(R.id.shopRange)).getText().toString().contains("全棉");
			}
		});
		return shop;
	}

	/** The view of a ViewPager's page (the pager's adapter is a FragmentPagerAdapter). */
	protected static View page(Activity activity, int pagerId, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	/** The rows of a list's own adapter (header rows not counted). */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	/** Row i of a list's own adapter (header rows not counted), bound afresh with its listeners. */
	protected static View row(ListView list, int i) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getView(i, null, list);
	}

	/** Answers the screen the activity started for a result (a camera, a picker) and returns that request. */
	protected static Intent answer(Activity activity, Intent result) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		return request.intent;
	}
}
