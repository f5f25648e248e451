/*
 * Checks that the scan icon on both the Buy and the Sell tab starts CaptureActivity, and that
 * pressing back finishes the scanner.
 */
package com.galvovex.ebushe.fragment.sale;

import android.os.Looper;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends SellTestCase {

	/** The scan icons of the Buy and Sell tabs open the scanner (a stand-in: there is no camera). */
	@Test
	public void scanOpensTheScannerFromBuyAndSell() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		shown(menu, R.id.home_scan_img).performClick();
		CaptureActivity fromBuy = follow(menu, CaptureActivity.class);
		assertTrue(texts(fromBuy.getWindow().getDecorView()).get(0).startsWith("Scanner stand-in"));
		fromBuy.onBackPressed();
		assertTrue(fromBuy.isFinishing());
		// Takes any intent still queued on the menu, so the follow below sees the one the Sell
		// tab's icon starts.
		shadowOf(menu).getNextStartedActivity();

		menu.findViewById(R.id.ll_tabSell).performClick();
		// Runs the tab switch's posted work so the Sell tab's scan icon is showing before shown()
		// looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		shown(menu, R.id.home_scan_img).performClick();
		follow(menu, CaptureActivity.class);
	}
}
