/*
 * Drives the screen where a buyer publishes a purchase request. One test covers the full path:
 * photo, category, region, amount and push option. The other covers the form checks that stop a
 * publish. Each picker screen is answered through answer with the extras that picker would return,
 * and the result is read back from the backend's askbs and pushMsgs tables. The image grid is
 * first filled through the dialog choice, then the raw photo result, then the clip result, in that
 * order.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.address.RegionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PubPurchaseActivityTest extends SellTestCase {

	/**
	 * A category tree returned as the picker's selJsonStr. It holds a single path four levels
	 * deep, down to the leaf named in selContent.
	 */
	static final String FABRIC_PICK = "{\"id\":\"0\",\"name\":\"全部分类\",\"data\":[{\"id\":\"1\",\"name\":\"面料\",\"data\":[{\"id\":\"12\",\"name\":\"化纤\","
			+ "\"data\":[{\"id\":\"121\",\"name\":\"雪纺\",\"data\":[{\"id\":\"1212\",\"name\":\"印花雪纺\"}]}]}]}]}";

	/** A buyer publishes a request with a camera photo, a category, a region, an amount and a push option. */
	@Test
	public void buyerPublishesARequest() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		shown(menu, R.id.ll_pubPurchase).performClick();
		PubPurchaseActivity pub = follow(menu, PubPurchaseActivity.class);

		final GridView images = (GridView) pub.findViewById(R.id.gv_pubPurchase_imags);
		// Clicking the first cell of the image grid opens the dialog that asks where a photo comes
		// from.
		images.performItemClick(null, 0, 0);
		// Item 0 of that dialog takes the camera route, which expects the camera to have written
		// tempPic.tmp.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		photo("tempPic.tmp");
		// An empty result stands in for the camera's answer and leads on to clipping.
		answer(pub, new Intent());
		// The intent answered here must be the one started for ClipImageActivity. Its filePath
		// result is the clipped photo.
		Intent clip = answer(pub, new Intent().putExtra("filePath", photo("clip.jpg")));
		assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
		// Once the clipped photo is added, the grid counts two cells.
		waitFor(() -> images.getCount() == 2);

		pub.findViewById(R.id.tv_pubPurchase_type).performClick();
		assertEquals(ProductTypeActivity.class.getName(), answer(pub, new Intent().putExtra("selJsonStr", FABRIC_PICK)
				.putExtra("askbGoodsType1", "1").putExtra("askbGoodsType2", "12").putExtra("selContent", "印花雪纺")).getComponent().getClassName());
		pub.findViewById(R.id.tv_pubPurchase_area).performClick();
		assertEquals(RegionActivity.class.getName(), answer(pub, new Intent().putExtra("currentProvinceName", "浙江省")
				.putExtra("currentCityName", "杭州市")).getComponent().getClassName());
		((EditText) pub.findViewById(R.id.et_pubPurchase_title)).setText("求购大红雪纺");
		((EditText) pub.findViewById(R.id.et_pubPurchase_num)).setText("800");
		((CheckBox) pub.findViewById(R.id.cb_pubPurchase_friendCircle)).setChecked(true);
		pub.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();

		waitFor(pub::isFinishing);
		assertEquals(MyPurchaseActivity.class.getName(), started(pub).getComponent().getClassName());
		JsonObject askb = backend.store.find("askbs", "title", "求购大红雪纺");
		// The supplier field holds the province and city names joined with nothing between them.
		assertEquals("浙江省杭州市", askb.get("supplier").getAsString());
		assertEquals("印花雪纺", askb.getAsJsonArray("ctgyStrList").get(0).getAsJsonObject().get("name").getAsString());
		// The stored image URL must point to a file the backend actually received.
		assertNotNull(backend.uploaded(askb.getAsJsonArray("imageUrlList").get(0).getAsString()));
		// Ticking the friend-circle box has to create a push message whose goodsId is the new
		// request's id.
		assertEquals(askb.get("id"), backend.store.find("pushMsgs", "goodsName", "求购大红雪纺").get("goodsId"));
	}

	/** A request needs a photo and a whole amount above zero; a logged-out user is sent to log in. */
	@Test
	public void publishingChecksTheForm() throws Exception {
		// The main menu is opened without a login, so the first publish attempt must send the user
		// to LoginActivity.
		mainMenu(R.id.ll_tabBuy);
		PubPurchaseActivity pub = open(PubPurchaseActivity.class);
		pub.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();
		assertEquals(LoginActivity.class.getName(), started(pub).getComponent().getClassName());

		login("1");
		((EditText) pub.findViewById(R.id.et_pubPurchase_title)).setText("求购");
		pub.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();
		// With a title but no photo, the first check to fail is the photo check.
		assertEquals("请至少上传一张图片!", ShadowToast.getTextOfLatestToast());
		((GridView) pub.findViewById(R.id.gv_pubPurchase_imags)).performItemClick(null, 0, 0);
		// Item 1 of the dialog picks an existing image, whose file URI comes back as the result's
		// data before clipping.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(pub, new Intent().setData(Uri.fromFile(new File(photo("pick.jpg")))));
		answer(pub, new Intent().putExtra("filePath", photo("clip.jpg")));
		final GridView images = (GridView) pub.findViewById(R.id.gv_pubPurchase_imags);
		waitFor(() -> images.getCount() == 2);
		pub.findViewById(R.id.tv_pubPurchase_type).performClick();
		answer(pub, new Intent().putExtra("selJsonStr", FABRIC_PICK).putExtra("askbGoodsType1", "1").putExtra("askbGoodsType2", "12")
				.putExtra("selContent", "印花雪纺"));
		((EditText) pub.findViewById(R.id.et_pubPurchase_num)).setText("0");
		pub.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();
		// An amount of 0 is refused as not above zero.
		assertEquals("求购数量必须大于0!", ShadowToast.getTextOfLatestToast());
		((EditText) pub.findViewById(R.id.et_pubPurchase_num)).setText("2.5");
		pub.findViewById(R.id.tv_pubPurchase_confirmPub).performClick();
		// A decimal amount such as 2.5 is refused as not a whole number.
		assertEquals("请输入正确的求购数量!", ShadowToast.getTextOfLatestToast());
		// The askbs table keeps its size, so none of the refused attempts stored a request.
		assertEquals(3, backend.store.table("askbs").size());
	}
}
