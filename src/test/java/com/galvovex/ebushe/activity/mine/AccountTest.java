/*
 * Covers account flows through their screens. These are registering and resetting a password with
 * an SMS check code, changing the password, logging out, the update check and clearing the image
 * caches. Check codes are read from the backend store after the code button is pressed, so each
 * test waits for the code to exist before typing it. Passwords are asserted as the MD5 that
 * MD5Utils makes of the plain text. The set helper fills an EditText by its id.
 */
package com.galvovex.ebushe.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyriro.request.RequestClient;
import com.easemob.chat.EMChatManager;
import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.utils.MD5Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.Reference;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS check code, resetting and changing the password, settings and logging out. */
public class AccountTest extends AppTestCase {

	@Test
	public void registersByMobileAndCheckCode() throws Exception {
		final RegistActivity regist = open(RegistActivity.class);
		set(regist, R.id.etphone, "13900000009");
		// A "重发" label on the button shows the code request went through.
		regist.findViewById(R.id.getauthcard).performClick();
		waitFor(() -> ((TextView) regist.findViewById(R.id.getauthcard)).getText().toString().startsWith("重发"));
		String code = backend.store.checkCodes.get("13900000009");

		set(regist, R.id.etauthcoad, code);
		set(regist, R.id.et_password, "abc123");
		regist.findViewById(R.id.registbtn).performClick();
		// The protocol box starts unticked, and registering is refused until it is ticked.
		assertEquals(regist.getString(R.string.error_message_please_read_protocol), ShadowToast.getTextOfLatestToast());

		((CheckBox) regist.findViewById(R.id.read_box_id)).setChecked(true);
		regist.findViewById(R.id.registbtn).performClick();
		waitFor(() -> regist.isFinishing());
		assertTrue(app.isLogin);
		assertEquals("13900000009", app.userInfo.getUserMobile());
		// The stored password is the hash of the typed one, and the new user ends up logged in.
		assertEquals(MD5Utils.string2MD5("abc123"), backend.store.find("users", "userMobile", "13900000009").get("password").getAsString());
	}

	@Test
	public void aWrongCheckCodeRegistersNobody() throws Exception {
		RegistActivity regist = open(RegistActivity.class);
		set(regist, R.id.etphone, "13900000008");
		regist.findViewById(R.id.getauthcard).performClick();
		// Prefixing "x" makes the typed code differ from the stored one, whatever it is.
		waitFor(() -> backend.store.checkCodes.containsKey("13900000008"));
		set(regist, R.id.etauthcoad, "x" + backend.store.checkCodes.get("13900000008"));
		set(regist, R.id.et_password, "abc123");
		((CheckBox) regist.findViewById(R.id.read_box_id)).setChecked(true);
		regist.findViewById(R.id.registbtn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isLogin);
		// A wrong code leaves no user row behind and keeps the app logged out.
		assertNull(backend.store.find("users", "userMobile", "13900000008"));
	}

	@Test
	public void showsTheServiceClause() {
		RegistActivity regist = open(RegistActivity.class);
		regist.findViewById(R.id.read_text).performClick();
		// The clause link opens WebPageActivity, and the intent it starts is then opened to see
		// which page loads.
		Intent page = started(regist);
		assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
		WebPageActivity web = open(WebPageActivity.class, page);
		WebView view = (WebView) web.findViewById(R.id.webContent);
		assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/mobile/fashion/serviceClause.html"));
	}

	@Test
	public void resetsAForgottenPasswordByCheckCode() throws Exception {
		Bundle extras = new Bundle();
		// The screen takes the mobile number from its extras, so no phone field is filled.
		extras.putString("mobile", "13800000001");
		final ForgetPressword forget = open(ForgetPressword.class, new Intent().putExtras(extras));
		forget.findViewById(R.id.getauthcard).performClick();
		waitFor(() -> backend.store.checkCodes.containsKey("13800000001"));
		set(forget, R.id.etauthcoad, backend.store.checkCodes.get("13800000001"));
		set(forget, R.id.etPassword, "newpass1");
		set(forget, R.id.etPassword2, "newpass2");
		forget.findViewById(R.id.submitBtn).performClick();
		// Passwords that differ are refused before any request is sent.
		assertEquals("两次输入密码不正确！", ShadowToast.getTextOfLatestToast());

		set(forget, R.id.etPassword2, "newpass1");
		forget.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> forget.isFinishing());
		assertEquals(MD5Utils.string2MD5("newpass1"), backend.store.user("1").get("password").getAsString());
	}

	@Test
	public void changesThePasswordFromPersonalInfoAndLogsOut() throws Exception {
		login("1");
		UserInfoActivity info = open(UserInfoActivity.class);
		info.findViewById(R.id.rl_userInfo_changePwd).performClick();
		final ChangePwdActivity change = open(ChangePwdActivity.class, started(info));
		set(change, R.id.et_changePwd_oldPwd, "123456");
		change.findViewById(R.id.btn_changPwd_submit).performClick();
		// Filling only the old password is refused with a prompt to enter a password.
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		set(change, R.id.et_changePwd_oldPwd, "000000");
		set(change, R.id.et_changePwd_newPwd, "654321");
		set(change, R.id.et_changePwd_newPwdConfir, "654321");
		change.findViewById(R.id.btn_changPwd_submit).performClick();
		// A wrong old password is refused by the server, and the user stays logged in.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(app.isLogin);

		// typed as login reads it: without the spaces around it
		set(change, R.id.et_changePwd_oldPwd, "123456 ");
		set(change, R.id.et_changePwd_newPwd, "654321 ");
		set(change, R.id.et_changePwd_newPwdConfir, "654321 ");
		change.findViewById(R.id.btn_changPwd_submit).performClick();
		waitFor(() -> change.isFinishing());
		// A successful change logs the user out, sends them to LoginActivity and stores the hash
		// of the trimmed new password.
		assertFalse(app.isLogin);
		assertEquals(LoginActivity.class.getName(), started(change).getComponent().getClassName());
		assertEquals(MD5Utils.string2MD5("654321"), backend.store.user("1").get("password").getAsString());
	}

	@Test
	public void logsOutFromTheSettings() throws Exception {
		login("1");
		app.loginChat();
		// The chat login and the saved-login flag are set first, so the logout can be seen
		// clearing both.
		cs.putBoolean("save", true, true);
		SettingActivity settings = open(SettingActivity.class);
		settings.findViewById(R.id.logoutBtn).performClick();
		assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isLogin);
		assertNull(app.userInfo);
		assertFalse(cs.getBoolean("save", true));
		// Logging out leaves an empty saved id, no chat user and a push alias that starts with
		// "userid000".
		assertEquals("", cs.getString("id", null));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(JPushInterface.getAlias().startsWith("userid000"));
		assertTrue(settings.isFinishing());

		SettingActivity again = open(SettingActivity.class);
		again.findViewById(R.id.logoutBtn).performClick();
		// A second logout only says that nobody is logged in.
		assertEquals("当前您还未登录!", ShadowToast.getTextOfLatestToast());
	}

	/** Settings' update check says the app is up to date, or brings the main menu back to offer a newer build. */
	@Test
	public void settingsCheckForUpdates() throws Exception {
		login("1");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.goSetting).performClick();
		SettingActivity settings = follow(menu, SettingActivity.class);
		settings.findViewById(R.id.update).performClick();
		// While the served build is not newer, the update check only says the app is current.
		waitFor(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

		// The served build number and its version text are raised so that the versions button sees
		// a newer build.
		backend.store.version.addProperty("buildNum", 7);
		backend.store.version.addProperty("versionInfo", "版本 1.1");
		settings.findViewById(R.id.versions).performClick();
		// The versions button starts an intent with checkVersion set. It is delivered to the main
		// menu, which opens the update dialog.
		waitFor(() -> started(settings).getBooleanExtra("checkVersion", false));
		menuController.newIntent(started(settings));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.modifyInfo) != null);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.modifyInfo)).getText().toString().startsWith("版本 1.1"));
	}

	/** 清除缓存 empties the image loader's memory and disk caches. */
	@Test
	public void cleaningEmptiesTheImageCaches() throws Exception {
		SettingActivity settings = open(SettingActivity.class);
		// The image URL goes through RequestClient.rewriteUrl, the same way the app's image
		// requests do, before it is displayed.
		String uri = RequestClient.rewriteUrl("http://bms.shopapp.example/images/shop/s1.png");
		ImageView image = new ImageView(settings);
		com.cyriro.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, image);
		ImageLoader loader = ImageLoader.getInstance();
		// The wait ends only once the image sits in both the memory cache and the disk cache.
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache()).isEmpty()
				&& DiskCacheUtils.findInCache(uri, loader.getDiskCache()) != null);
		// the loader holds its view weakly: a view collected before the load ends cancels the caching
		Reference.reachabilityFence(image);
		settings.findViewById(R.id.clean).performClick();
		// Clearing must empty both caches, not only memory.
		assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache()).isEmpty());
		assertNull(DiskCacheUtils.findInCache(uri, loader.getDiskCache()));
		assertEquals("已清除所有信息！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Replaces the text of the EditText with that id on the given activity.
	 */
	static void set(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
