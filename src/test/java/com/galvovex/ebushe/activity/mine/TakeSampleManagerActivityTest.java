/*
 * Lists the finished sample takings and books a new one through AddTakeSampleActivity. The form
 * arrives prefilled from the shop, the region is chosen on the district wheels and a store place
 * is ticked in a choice dialog. The confirmed request lands in backend.store as a reserve record.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TakeSampleManagerActivityTest extends SellTestCase {

	/** The finished sample takings are listed; a new one is asked for in a served region with a store place. */
	@Test
	public void sellerAsksForASampleTaking() throws Exception {
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.llSampleManager).performClick();
		TakeSampleManagerActivity manager = follow(shop, TakeSampleManagerActivity.class);
		// Finished takings are on page 1 of takeSamplePager.
		final ListView finished = ((PullToRefreshListView) page(manager, R.id.takeSamplePager, 1).findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> rows(finished) == 1);
		// The one finished row shows its city and a count of 12 styles.
		assertTrue(texts(row(finished, 0)).containsAll(Arrays.asList("苏州市", "12款")));

		manager.findViewById(R.id.addBtn).performClick();
		final AddTakeSampleActivity add = follow(manager, AddTakeSampleActivity.class);
		final TextView region = (TextView) add.findViewById(R.id.baseAddress);
		// The region is filled from the shop's data after the form opens, so the test waits for
		// it.
		waitFor(() -> "江苏省苏州市吴江区".equals(region.getText().toString()));
		assertEquals("王老板", ((TextView) add.findViewById(R.id.linkName)).getText().toString());
		add.findViewById(R.id.ll_chooseAddress).performClick();
		// Finishing the district wheels without turning them replaces the prefilled region with
		// 浙江省杭州市西湖区.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogFinish).performClick();
		assertEquals("浙江省杭州市西湖区", region.getText().toString());
		((EditText) add.findViewById(R.id.address)).setText("文二路 2 号");
		add.findViewById(R.id.ll_selectStorePlace).performClick();
		AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is ticked before the positive button confirms the choice; the reserve later
		// records it as warehouse w1.
		shadowOf(places).clickOnItem(0);
		places.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		add.findViewById(R.id.confirmBtn).performClick();

		waitFor(add::isFinishing);
		// The reserve is found by its street address, which the form sends unchanged.
		JsonObject reserve = backend.store.find("reserves", "address", "文二路 2 号");
		assertEquals("w2", reserve.get("sampleId").getAsString());
		assertEquals("w1", reserve.get("wareHouseIdList").getAsString());
		assertEquals("西湖区", reserve.get("district").getAsString());
		// The district is stored on its own, apart from province and city, and a new request gets
		// reserveStatus 1.
		assertEquals(1, reserve.get("reserveStatus").getAsInt());
	}
}
