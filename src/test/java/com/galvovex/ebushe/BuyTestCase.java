package com.galvovex.ebushe;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.utils.SystemConst;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Helpers of the buying tests: waiting for a screen to be started, the rows a list shows, taps on shown texts, a
 * pull up on a list; the cart badge, toasts and the cart's static flag start fresh.
 */
public abstract class BuyTestCase extends AppTestCase {

	@Before
	public void resetBuying() {
		SystemConst.count = 0;
		SystemConst.index = -1;
		SystemConst.changeGoodsId = "";
		CartActivity.isHasUnderCarriage = false;
		ShadowToast.reset();
	}

	/** Waits until the activity has started the screen (an answer may have to arrive first) and gives its intent. */
	protected static Intent waitForStart(final Activity from, final Class<?> type) throws Exception {
		waitFor(() -> started(from) != null && type.getName().equals(started(from).getComponent().getClassName()));
		return started(from);
	}

	/** The visible texts of each row the list's adapter makes, joined by "|". */
	protected static List<String> rows(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.add(TextUtils.join("|", texts(adapter.getView(i, null, list))));
		}
		return out;
	}

	/** Taps the shown text: the nearest view up from it that listens to clicks. */
	protected static void tap(View root, String text) {
		View view = withText(root, text);
		if (view == null) {
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View withText(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps a banner page of the pager (the wrap-around copies take no taps). */
	protected static void tapBanner(android.support.v4.view.ViewPager banner) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			View image = banner.getChildAt(i).findViewById(R.id.top_iv);
			if (image != null && image.hasOnClickListeners()) {
				image.performClick();
				return;
			}
		}
		throw new AssertionError("no banner page to tap");
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
