package com.galvovex.ebushe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.ShopActivity;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.galvovex.ebushe.utils.SystemConst;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the selling, purchase-request and shop tests: the main menu opened on a tab once its start-up loads are in,
 * the seller's shop centre, the screen an intent starts, answers to screens started for a result, pages and rows.
 */
public abstract class SellTestCase extends AppTestCase {

	/** The controller of the main menu that mainMenu opened. */
	protected ActivityController<MainMenuActivity> menuController;

	/** The main menu after its start-up loads (dictionary, categories, districts), on the tab of the given id. */
	protected MainMenuActivity mainMenu(int tabId) throws Exception {
		menuController = Robolectric.buildActivity(MainMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup();
		final MainMenuActivity menu = menuController.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseApplication.unit_list.size() > 0 && !DataCacheUtils.findProductTypeString().isEmpty()
						&& DataCacheUtils.findDistrictString() != null;
			}
		});
		menu.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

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

	/** Opens the screen the activity started last (waiting for it when the start follows an answer), with its intent. */
	protected <T extends Activity> T follow(final Activity from, final Class<T> type) throws Exception {
		try {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					Intent intent = started(from);
					return intent != null && type.getName().equals(intent.getComponent().getClassName());
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + started(from));
		}
		return Robolectric.buildActivity(type, started(from)).setup().get();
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

	/** A small picture file in the app's folder, as the camera or the clip screen leaves one. */
	protected static String photo(String name) throws Exception {
		File file = new File(SystemConst.BASE_FOLDER, name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	/** The first view with the id under the root that is shown (so not in a hidden fragment). */
	protected static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = shown(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}
}
