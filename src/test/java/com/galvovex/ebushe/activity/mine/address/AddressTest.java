/*
 * Drives the address book screens against the test backend and checks both the screens and the
 * backend's addresses table. The first test goes from the main menu to AddressManagerActivity,
 * adds an address through AddAddressActivity and the RegionActivity picker, makes it the default,
 * edits it, then deletes the seeded address. The second opens the manager in pick mode and checks
 * the result it returns for a row. The helpers fill a text field, render a row so its buttons can
 * be clicked, and click a row by its text.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address book from the Mine tab: add with the region picker, edit, set the default, delete, and pick one. */
public class AddressTest extends AppTestCase {

	@Test
	public void addsEditsSetsTheDefaultAndDeletes() throws Exception {
		login("1");
		MainMenuActivity menu = open(MainMenuActivity.class);
		// Waits until DataCacheUtils reports district data, so later steps do not run while it is
		// still null.
		waitFor(() -> DataCacheUtils.findDistrictString() != null);
		menu.findViewById(R.id.ll_tabMine).performClick();
		// Runs the tasks that the tab click posted, so the Mine tab's views, including
		// llAddressEdit, are in place before the next click.
		ShadowLooper.idleMainLooper();
		menu.findViewById(R.id.llAddressEdit).performClick();
		// The manager is built from the intent the menu started, and its controller is kept so it
		// can be paused and resumed later to reload the list.
		ActivityController<AddressManagerActivity> managerController = Robolectric.buildActivity(AddressManagerActivity.class, started(menu)).setup();
		final AddressManagerActivity manager = managerController.get();
		final ListView list = (ListView) manager.findViewById(R.id.addressList);
		// User 1 starts with one address, the seeded a1 that is deleted at the end.
		waitFor(() -> list.getAdapter().getCount() == 1);

		manager.findViewById(R.id.addAddress).performClick();
		AddAddressActivity add = open(AddAddressActivity.class, started(manager));
		set(add, R.id.nameInput, "李四");
		set(add, R.id.telInput, "13700000000");
		set(add, R.id.addressInput, "吴江大道 8 号");
		add.findViewById(R.id.confirmAdd).performClick();
		// Confirming before a region is picked is refused with this toast.
		assertEquals("基础地址不能为空!", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.PCDBtn).performClick();
		// The intent is kept because the same one must be handed back to receiveResult below.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		RegionActivity region = open(RegionActivity.class, pick);
		ListView regions = (ListView) region.findViewById(R.id.lvRegion);
		// Province, then city, then district; only after the district does the picker finish with
		// RESULT_OK.
		clickRow(regions, "江苏省");
		clickRow(regions, "苏州市");
		clickRow(regions, "吴江区");
		assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
		// Robolectric does not pass the picker's result back by itself, so it is delivered to the
		// add screen here.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(region).getResultIntent());
		assertEquals("江苏省苏州市吴江区", ((TextView) add.findViewById(R.id.PCDBtn)).getText().toString());
		add.findViewById(R.id.confirmAdd).performClick();
		waitFor(add::isFinishing);
		JsonArray mine = backend.store.where("addresses", "userId", "1");
		assertEquals(2, mine.size());
		final JsonObject added = mine.get(1).getAsJsonObject();
		// allAddress joins the region text and the street, for example "江苏省苏州市吴江区" + "吴江大道 8 号".
		assertEquals("江苏省苏州市吴江区吴江大道 8 号", added.get("allAddress").getAsString());

		// Pausing and resuming makes the manager load the list again, after which it shows two
		// rows.
		managerController.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 1).findViewById(R.id.defaultRadio).performClick();
		waitFor(() -> added.get("defaultFlg").getAsInt() == 1);
		// Making the new address the default sets its defaultFlg to 1 and sets a1's back to 0.
		assertEquals(0, backend.store.find("addresses", "addressId", "a1").get("defaultFlg").getAsInt());

		row(list, 1).findViewById(R.id.editBtn).performClick();
		AddAddressActivity edit = open(AddAddressActivity.class, started(manager));
		set(edit, R.id.nameInput, "李四四");
		edit.findViewById(R.id.confirmAdd).performClick();
		waitFor(edit::isFinishing);
		assertEquals("李四四", added.get("linkman").getAsString());
		// Only the name is changed in the edit screen; the region fields such as cityName keep
		// their values.
		assertEquals("苏州市", added.get("cityName").getAsString());

		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 0).findViewById(R.id.deleteBtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(backend.store.find("addresses", "addressId", "a1"));
	}

	@Test
	public void picksAnAddressForAnOrder() throws Exception {
		login("1");
		// With isNeedResult the manager returns the clicked address instead of opening it.
		AddressManagerActivity manager = open(AddressManagerActivity.class, new Intent().putExtra("isNeedResult", true));
		final ListView list = (ListView) manager.findViewById(R.id.addressList);
		waitFor(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		Intent chosen = shadowOf(manager).getResultIntent();
		assertEquals("a1", chosen.getStringExtra("addressId"));
		assertEquals("浙江省杭州市西湖区文三路 1 号", chosen.getStringExtra("addressStr"));
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static View row(ListView list, int position) {
		// Measuring and laying the list out at 480 by 2000 gives it a size before a row is
		// rendered from the adapter.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Matches rows by String.valueOf of the adapter item, idles the main looper so the next level
	 * can load, and fails if no row has the name.
	 */
	private static void clickRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				shadowOf(list).performItemClick(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}
}
