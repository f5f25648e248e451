/*
 * Opens MainMenuActivity against the test backend and checks what its start-up stores: dictionary
 * maps in BaseApplication, category and district trees read through DataCacheUtils, and the cache
 * number in ConfigService. It also checks the version answer, with its update dialog and download.
 * Each test runs the main looper through waitFor or ShadowLooper until the answers arrive. The
 * last test edits the backend's dictionary and fakes a network drop and return with
 * CONNECTIVITY_ACTION broadcasts.
 */
package com.galvovex.ebushe.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.utils.DataCacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main menu loads: the dictionary, the category and district trees, and the version check. */
public class MainMenuLoadsTest extends AppTestCase {

	@Test
	public void loadsTheDictionaryAndCachesTheCategoryAndDistrictTrees() throws Exception {
		// The unit maps are static and may still hold entries from an earlier test, so they are
		// cleared to make the wait below depend on this start-up's answer.
		BaseApplication.unit_list.clear();
		BaseApplication.unit_map.clear();
		open(MainMenuActivity.class);
		// The wait covers three answers: units are present, district 330106 is cached, and
		// curr_cache_num has been written (its -1 default means not yet stored).
		waitFor(() -> !BaseApplication.unit_list.isEmpty() && DataCacheUtils.findByCode("330106") != null
				&& cs.getLong("curr_cache_num", -1) != -1);
		assertEquals("米", BaseApplication.unit_map.get("1"));
		assertEquals("美元", BaseApplication.priceUnit_map.get("2"));
		assertEquals("英寸", BaseApplication.width_unit_map.get("2"));
		assertTrue(DataCacheUtils.findProductTypeString().contains("全棉平纹"));
		assertEquals("西湖区", DataCacheUtils.findByCode("330106").getName());
		// The backend's district data gives 330100 exactly two children.
		assertEquals(2, DataCacheUtils.findByParent("330100").size());

		// the version answer arrives a second later; the seeded build is no newer, so nothing is offered
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Once app_download_url is written, the version answer has been handled, so a missing
		// dialog then means no update was offered.
		waitFor(() -> !cs.getString("app_download_url", "").isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offersANewerBuildAndDownloadsIt() throws Exception {
		// External storage is mounted so that the download can be written under its directory,
		// where the test reads it back below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A buildNum of 7 in the backend's version record makes the offered build newer, so the
		// update dialog appears with this versionInfo.
		backend.store.version.addProperty("buildNum", 7);
		backend.store.version.addProperty("versionInfo", "版本 1.1");
		MainMenuActivity menu = open(MainMenuActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) update.findViewById(R.id.modifyInfo)).getText().toString().startsWith("版本 1.1"));

		update.findViewById(R.id.updateNow).performClick();
		ShadowLooper.idleMainLooper();
		// off Wi-Fi a second dialog asks first
		Dialog latest = ShadowDialog.getLatestDialog();
		// Only an AlertDialog is confirmed here; when none is shown, the test goes on directly.
		if (latest instanceof AlertDialog) {
			((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}
		// Accepting the update stores the offered build number 7 in ConfigService.
		assertEquals(7, cs.getLong("curr_build_num", 0));
		final File apk = new File(Environment.getExternalStorageDirectory(), "ebushe/ebushe.apk");
		// The wait ends on the toast the app shows after the download is done.
		waitFor(() -> "安装包校验失败，无法更新".equals(ShadowToast.getTextOfLatestToast()));
		// The file holds exactly the bytes the backend served for build 7, so the download reached
		// this path.
		assertEquals("apk of build 7", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void loadsTheDictionaryAgainWhenTheNetworkComesBack() throws Exception {
		MainMenuActivity menu = open(MainMenuActivity.class);
		waitFor(() -> "米".equals(BaseApplication.unit_map.get("1")));
		// The backend's first unit_id entry gets a new value; only a fresh dictionary request can
		// bring it into unit_map.
		backend.store.raw("dict").getAsJsonObject().getAsJsonArray("unit_id").get(0).getAsJsonObject().addProperty("dictValue", "公尺");

		ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A disconnected network is broadcast first, then the earlier network info is restored and
		// broadcast again, so the menu's receiver sees the network come back.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		shadowOf(cm).setActiveNetworkInfo(online);
		menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The new value in unit_map shows that the reconnect triggered a second dictionary load.
		waitFor(() -> "公尺".equals(BaseApplication.unit_map.get("1")));
	}
}
