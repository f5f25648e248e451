/*
 * Drives IdentifyMainActivity under Robolectric against the test backend. The company form is
 * filled step by step until a shop exists, and the person form is refused for a taken name.
 * Pictures that fail to load or upload, or that outlive the screen, are also covered. Each test
 * reads its results both from the views on screen and from backend.store, whose records the
 * activity's requests change. pickAPhotoWhoseUploadFails stops the backend and restarts it around
 * one pick, so any test that calls it has a working server again afterwards.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.mine.address.RegionActivity;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class IdentifyMainActivityTest extends SellTestCase {

	/** A user without a shop identifies a company step by step with three photos and gets a shop. */
	@Test
	public void userIdentifiesACompanyAndGetsAShop() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.goShop).performClick();
		ShopActivity shop = follow(menu, ShopActivity.class);
		shop.findViewById(R.id.llGoodsManager).performClick();
		// A user with no shop who taps the goods entry in the shop centre is sent to
		// identification instead.
		IdentifyMainActivity identify = follow(shop, IdentifyMainActivity.class);
		// Page 0 of identifyPager holds the company form; the person form used by the other tests
		// is page 1.
		View form = page(identify, R.id.identifyPager, 0);

		((EditText) form.findViewById(R.id.companyName)).setText("杭州小布纺织有限公司");
		form.findViewById(R.id.companyArea).performClick();
		// The area row starts RegionActivity for a result, and answer returns that started intent;
		// the three extras sent back are the province, city and area that later join into the shop
		// address.
		assertEquals(RegionActivity.class.getName(), answer(identify, new Intent().putExtra("currentProvinceName", "浙江省")
				.putExtra("currentCityName", "杭州市").putExtra("currentAreaName", "西湖区")).getComponent().getClassName());
		((EditText) form.findViewById(R.id.companyAddress)).setText("文三路 1 号");
		((EditText) form.findViewById(R.id.companyNumber)).setText("330100000012345");
		final TextView dealBtn = (TextView) form.findViewById(R.id.dealBtn);
		// A failed upload comes first, so the loop below shows that an earlier failure still
		// leaves the form able to take photos.
		pickAPhotoWhoseUploadFails(identify, form);
		// Each of the three steps asks for one photo; the preview must appear before dealBtn is
		// clicked to move on.
		for (final int step : new int[] {1, 2, 3}) {
			form.findViewById(R.id.uploadImage).performClick();
			// Item 1 of the source chooser leads to the pick whose result answer delivers as a
			// file Uri.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			answer(identify, new Intent().setData(Uri.fromFile(new File(photo("step" + step + ".jpg")))));
			final View preview = form.findViewById(R.id.rl_ImageShow);
			waitFor(() -> preview.getVisibility() == View.VISIBLE);
			dealBtn.performClick();
		}
		// After the third photo the same button reads "submit identification" (提交认证), so the loop
		// has left it on the last step.
		assertEquals("提交认证", dealBtn.getText().toString());
		dealBtn.performClick();

		// The activity finishes only on a successful submission; the second test shows that a
		// refused one keeps it open.
		waitFor(identify::isFinishing);
		// The shop id the app now holds must equal the one the backend stored on user 1's record.
		assertEquals(app.userInfo.getShopId(), backend.store.user("1").get("shopId").getAsString());
		JsonObject created = backend.store.find("shops", "shopId", app.userInfo.getShopId());
		// The new shop's address is the three region extras joined with no separator: 浙江省 + 杭州市 +
		// 西湖区.
		assertEquals("浙江省杭州市西湖区", created.get("shopAddress").getAsString());
		JsonObject company = backend.store.find("companies", "companyId", app.userInfo.getCompanyId());
		// companyEnvImg holds the server path of an uploaded photo, and backend.uploaded must find
		// its bytes.
		assertNotNull(backend.uploaded(company.get("companyEnvImg").getAsString()));
	}

	/** A person identifying under a name already identified is refused and stays without a shop. */
	@Test
	public void personUnderATakenNameIsRefused() throws Exception {
		login("3");
		IdentifyMainActivity identify = open(IdentifyMainActivity.class);
		// Page 1 is the person form, which takes a user name and an ID card number instead of a
		// company number.
		View form = page(identify, R.id.identifyPager, 1);
		((EditText) form.findViewById(R.id.companyName)).setText("吴江好布纺织有限公司");
		form.findViewById(R.id.companyArea).performClick();
		answer(identify, new Intent().putExtra("currentProvinceName", "浙江省").putExtra("currentCityName", "宁波市").putExtra("currentAreaName", "海曙区"));
		((EditText) form.findViewById(R.id.companyAddress)).setText("中山路 3 号");
		((EditText) form.findViewById(R.id.userName)).setText("王莉");
		((EditText) form.findViewById(R.id.idCardNumber)).setText("330203199001010000");
		form.findViewById(R.id.submitIdentify).performClick();
		// The toast asks for the legal person's ID photo and is read without waiting, so this
		// check runs before any request.
		assertEquals("请上传企业法人身份证照!", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.uploadImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(identify, new Intent().setData(Uri.fromFile(new File(photo("idcard.jpg")))));
		final View preview = form.findViewById(R.id.rl_ImageShow);
		waitFor(() -> preview.getVisibility() == View.VISIBLE);
		form.findViewById(R.id.submitIdentify).performClick();
		// The server refuses with "this name is already identified" (该名称已被认证); the test polls
		// because the answer arrives asynchronously.
		waitFor(() -> "该名称已被认证".equals(ShadowToast.getTextOfLatestToast()));
		// User 3's shopId stays the empty string, so no shop was made for the refused request.
		assertEquals("", backend.store.user("3").get("shopId").getAsString());
		assertFalse(identify.isFinishing());
	}

	/** A picked file that is no picture, or a photo whose upload fails, shows no preview; a photo still uploading when the person leaves is let go. */
	@Test
	public void personsPhotoThatIsNoPictureOrOutlivesTheScreen() throws Exception {
		login("3");
		// The controller is kept so that the activity's lifecycle can later be driven to destroy.
		ActivityController<IdentifyMainActivity> controller = Robolectric.buildActivity(IdentifyMainActivity.class).setup();
		IdentifyMainActivity identify = controller.get();
		View form = page(identify, R.id.identifyPager, 1);
		File notes = new File(SystemConst.BASE_FOLDER, "notes.txt");
		notes.getParentFile().mkdirs();
		Files.write(notes.toPath(), "no picture".getBytes());
		// With invalid image data disallowed, Robolectric's BitmapFactory gives no bitmap for the
		// text file, so the pick fails to decode.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		form.findViewById(R.id.uploadImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(identify, new Intent().setData(Uri.fromFile(notes)));
		// The latest dialog right after the pick is the waiting box; it must close on its own even
		// though nothing could be decoded.
		final Dialog waiting = ShadowDialog.getLatestDialog();
		waitFor(() -> !waiting.isShowing());
		assertEquals(View.GONE, form.findViewById(R.id.rl_ImageShow).getVisibility());

		// pickAPhotoWhoseUploadFails restarts the backend, so the pick below reaches a working
		// server.
		pickAPhotoWhoseUploadFails(identify, form);

		form.findViewById(R.id.uploadImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(identify, new Intent().setData(Uri.fromFile(new File(photo("idcard.jpg")))));
		final Dialog uploading = ShadowDialog.getLatestDialog();
		// Pause, stop and destroy run while the upload is still pending, so the screen is gone
		// before its answer arrives.
		controller.pause().stop().destroy();
		// The waiting box must still close after the activity is destroyed.
		waitFor(() -> !uploading.isShowing());
	}

	/** With the server down a picked photo's upload fails: the waiting box closes and no picture is shown. */
	private void pickAPhotoWhoseUploadFails(IdentifyMainActivity identify, View form) throws Exception {
		// With the backend stopped, the upload request fails.
		backend.stop();
		form.findViewById(R.id.uploadImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(identify, new Intent().setData(Uri.fromFile(new File(photo("unsent.jpg")))));
		final Dialog failing = ShadowDialog.getLatestDialog();
		waitFor(() -> !failing.isShowing());
		assertEquals(View.GONE, form.findViewById(R.id.rl_ImageShow).getVisibility());
		backend.start();
		// After the restart, the backend's address is written back under RequestClient.KEY_SERVER
		// so that later requests in the same test reach the running server.
		cs.putString(RequestClient.KEY_SERVER, backend.baseUrl(), true);
	}
}
