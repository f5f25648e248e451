/*
 * Edits the shop's own data from the shop centre: the name through a text dialog, the address
 * through the district wheels, and a logo picked from the gallery and then cropped. Each change is
 * checked on screen and on the shop record in backend.store. A second test opens the address
 * picker with no districts and checks that finishing it changes nothing.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.utils.DistrictDialog;
import com.galvovex.ebushe.utils.WheelUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopInfoActivityTest extends SellTestCase {

	/** The seller renames the shop, picks its address from the address row (another province's city then
	 * comes first) and uploads a logo from the gallery. */
	@Test
	public void sellerEditsShopInfo() throws Exception {
		ShopActivity shop = shopCentre();
		shop.findViewById(R.id.ll_userInfo).performClick();
		final ShopInfoActivity info = follow(shop, ShopInfoActivity.class);
		final TextView name = (TextView) info.findViewById(R.id.shopNameText);
		// The shop data loads after the screen opens, so the test waits for the name before
		// editing anything.
		waitFor(() -> "吴江好布坊".equals(name.getText().toString()));
		assertEquals("0512-63000001", ((TextView) info.findViewById(R.id.contactText)).getText().toString());
		// The record is kept and read again after each change, so the waits on it below depend on
		// the store updating this same object.
		JsonObject record = backend.store.find("shops", "shopId", "s1");

		name.performClick();
		Dialog modify = ShadowDialog.getLatestDialog();
		((EditText) modify.findViewById(R.id.inputModify)).setText("吴江好布坊旗舰店");
		modify.findViewById(R.id.confirm).performClick();
		waitFor(() -> "吴江好布坊旗舰店".equals(name.getText().toString()));
		// The new name reaches the shop record and, as the end of the test checks, the owner's
		// user record too.
		assertEquals("吴江好布坊旗舰店", record.get("shopName").getAsString());

		info.findViewById(R.id.rl_modifyAddress).performClick();
		// The address row opens a DistrictDialog with province, city and area wheels.
		DistrictDialog region = (DistrictDialog) ShadowDialog.getLatestDialog();
		// 浙江省 宁波市 first: the city wheel then stands past 江苏省's only city
		((WheelUtil.WheelView) region.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelUtil.WheelView) region.findViewById(R.id.id_province)).setCurrentItem(1);
		region.findViewById(R.id.dialogFinish).performClick();
		// Finishing the picker saves the chosen region to the shop record and to the address row.
		waitFor(() -> "江苏省苏州市姑苏区".equals(record.get("shopAddress").getAsString()));
		assertEquals("江苏省苏州市姑苏区", ((TextView) info.findViewById(R.id.addressText)).getText().toString());

		info.findViewById(R.id.shopAvatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The first answer is the gallery pick; the second is the crop result, which carries the
		// file path of the logo to upload.
		answer(info, new Intent().setData(Uri.fromFile(new File(photo("gallery.jpg")))));
		answer(info, new Intent().putExtra("filePath", photo("logo.jpg")));
		// The logo field becomes a server path under /upload/ once the upload and the save are
		// both done.
		waitFor(() -> record.get("logo").getAsString().startsWith("/upload/"));
		assertNotNull(backend.uploaded(record.get("logo").getAsString()));
		// Renaming the shop also renamed it on user 2's record.
		assertTrue(backend.store.user("2").get("shopName").getAsString().endsWith("旗舰店"));
	}

	/** Without the districts (the start could not load them) the address picker closes on finish and keeps the address. */
	@Test
	public void theAddressPickerWithoutDistrictsKeepsTheAddress() throws Exception {
		login("2");
		final ShopInfoActivity info = open(ShopInfoActivity.class);
		final TextView address = (TextView) info.findViewById(R.id.addressText);
		// The address arrives asynchronously, so it is captured only once filled, to show
		// afterwards that the picker leaves it alone.
		waitFor(() -> !address.getText().toString().isEmpty());
		String before = address.getText().toString();
		info.findViewById(R.id.rl_modifyAddress).performClick();
		DistrictDialog region = (DistrictDialog) ShadowDialog.getLatestDialog();
		region.findViewById(R.id.dialogFinish).performClick();
		// Finish closes the dialog even when there is nothing to choose.
		assertFalse(region.isShowing());
		assertEquals(before, address.getText().toString());
	}
}
