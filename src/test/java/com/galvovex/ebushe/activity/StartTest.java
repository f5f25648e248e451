/*
 * Walks the start sequence through LoadingActivity, NavigationActivity and MainMenuActivity. Each
 * started screen is opened by hand, and the test checks which intent each screen starts. The
 * ConfigService keys firstLogin, save, day and id make up a saved session, and the stored day
 * decides whether LoadingActivity logs user 1 in before the main menu. Advancing the looper three
 * seconds lets the splash's delayed start happen before the started intent is read.
 */
package com.galvovex.ebushe.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The splash, the first-run guide, the main menu's five tabs, and the automatic login of a saved session. */
public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsTheGuideThenTheMainMenuAndItsTabs() throws Exception {
		LoadingActivity loading = open(LoadingActivity.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// On this first start the splash leads to the guide and finishes itself.
		assertEquals(NavigationActivity.class.getName(), started(loading).getComponent().getClassName());
		assertTrue(loading.isFinishing());

		NavigationActivity guide = open(NavigationActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.navPager);
		// The start button stays hidden until the pager reaches its last page.
		assertEquals(View.GONE, guide.findViewById(R.id.startBtn).getVisibility());
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.startBtn).getVisibility());
		guide.findViewById(R.id.startBtn).performClick();
		// Robolectric does not launch started activities, so the main menu is opened separately
		// below.
		assertEquals(MainMenuActivity.class.getName(), started(guide).getComponent().getClassName());

		MainMenuActivity menu = open(MainMenuActivity.class);
		int[] tabs = {R.id.ll_tabBuy, R.id.ll_tabSell, R.id.ll_tabSearch, R.id.ll_tabCart, R.id.ll_tabMine};
		// a view that only the tab's fragment has: Buy, Sell, photo search, fashion, Mine
		int[] marks = {R.id.rlAllFabric, R.id.newsSwitcher, R.id.takePhoto1, R.id.popularTrend0, R.id.llUserInfo};
		// Each tab click must leave exactly one visible child in mainFrame, and that child must
		// hold the tab's own mark view.
		for (int i = 0; i < tabs.length; i++) {
			menu.findViewById(tabs[i]).performClick();
			ShadowLooper.idleMainLooper();
			View shown = shownPage((ViewGroup) menu.findViewById(R.id.mainFrame));
			assertNotNull("tab " + i, shown.findViewById(marks[i]));
		}

		// a later start goes straight to the main menu
		LoadingActivity again = open(LoadingActivity.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainMenuActivity.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void aSavedSessionLogsInAgainBeforeTheMainMenu() throws Exception {
		// These keys form a saved session: firstLogin marks the guide as done, save asks for a
		// restore, day is today's day of year, and id names user 1.
		cs.putInt("firstLogin", 1, true);
		cs.putBoolean("save", true, true);
		cs.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), true);
		cs.putString("id", "1", true);
		final BaseApplication app = BaseApplication.getInstance();
		app.isLogin = false;
		app.userInfo = null;

		final LoadingActivity loading = open(LoadingActivity.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The login answer has to arrive before the splash starts the menu, so the test waits
		// beyond the three-second advance.
		waitFor(() -> started(loading) != null);
		Intent next = started(loading);
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app.isLogin);
		// The nickname comes from the backend's record of user 1, which shows the user info was
		// fetched.
		assertEquals("小布", app.userInfo.getNickname());
	}

	@Test
	public void anExpiredSessionIsNotRestored() throws Exception {
		cs.putInt("firstLogin", 1, true);
		cs.putBoolean("save", true, true);
		// A stored day two before today counts as expired: the splash still starts the menu, but
		// no login happens.
		cs.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 2, true);
		cs.putString("id", "1", true);
		BaseApplication.getInstance().isLogin = false;

		LoadingActivity loading = open(LoadingActivity.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainMenuActivity.class.getName(), started(loading).getComponent().getClassName());
		assertFalse(BaseApplication.getInstance().isLogin);
	}

	/**
	 * Returns the single visible child of the frame. It fails as soon as a second visible child is
	 * found, and returns null when none is visible.
	 */
	private static View shownPage(ViewGroup frame) {
		View shown = null;
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				assertEquals("one page shows", null, shown);
				shown = frame.getChildAt(i);
			}
		}
		return shown;
	}
}
