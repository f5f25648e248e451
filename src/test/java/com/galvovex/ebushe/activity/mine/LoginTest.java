/*
 * Logs in through LoginActivity against the test backend and checks the results in app state, the
 * chat and push libraries, stored settings and toasts. The cases are success with remembered
 * credentials, empty fields, a wrong password, a refused connection, a failed profile fetch, and
 * the links to registration and password reset. The type helper fills the account and password
 * fields for every test here.
 */
package com.galvovex.ebushe.activity.mine;

import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in, remembering the account and password, and what is refused. */
public class LoginTest extends AppTestCase {

	@Test
	public void logsInAndRemembersTheAccountAndPassword() throws Exception {
		final LoginActivity login = open(LoginActivity.class);
		type(login, "buyer", "123456");
		// The remember box is already checked before anyone touches it, so a plain login saves the
		// credentials.
		assertTrue(((CheckBox) login.findViewById(R.id.login_user_chose)).isChecked());
		login.findViewById(R.id.tv_login).performClick();
		waitFor(() -> login.isFinishing());

		assertTrue(app.isLogin);
		assertEquals("小布", app.userInfo.getNickname());
		// A successful login also signs in to the chat service and sets the push alias, both to
		// user id 1.
		assertEquals("1", EMChatManager.getInstance().getCurrentUser());
		assertEquals("1", JPushInterface.getAlias());
		assertEquals("1", cs.getString("id", ""));

		// the next login screen comes filled in
		app.isLogin = false;
		LoginActivity again = open(LoginActivity.class);
		assertEquals("buyer", ((EditText) again.findViewById(R.id.regist_name)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.regist_password)).getText().toString());
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, "buyer", "");
		login.findViewById(R.id.tv_login).performClick();
		// The empty-password toast is read without waiting, so this refusal happens on the spot,
		// before any request.
		assertEquals("账号密码不能为空！", ShadowToast.getTextOfLatestToast());

		type(login, "buyer", "654321");
		login.findViewById(R.id.tv_login).performClick();
		// A wrong password takes a server round trip, so its toast is waited for.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isLogin);
		assertFalse(login.isFinishing());
	}

	@Test
	public void aRefusedConnectionIsReportedAndTheWaitingBoxCloses() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, "buyer", "123456");
		backend.stop();
		login.findViewById(R.id.tv_login).performClick();
		// The waiting box is first seen to appear, so the later check that it is hidden shows it
		// was closed after the failure rather than never opened.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		waitFor(() -> "连接服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(app.isLogin);
	}

	/** A login whose profile is then refused, or can't be fetched, leaves the user logged out. */
	@Test
	public void aLoginWithoutItsProfileStaysLoggedOut() throws Exception {
		// backend.on replaces the profile handler: the login itself succeeds, but the profile
		// request answers status 0 with a message that the app shows as a toast.
		backend.on("/app/user/user_getUserInfo.do", p -> {
			JsonObject refused = new JsonObject();
			refused.addProperty("status", 0);
			refused.addProperty("msg", "用户信息获取失败");
			return refused;
		});
		LoginActivity login = open(LoginActivity.class);
		type(login, "buyer", "123456");
		login.findViewById(R.id.tv_login).performClick();
		waitFor(() -> "用户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isLogin);

		// The second handler throws, so the profile request fails on the server instead of
		// answering.
		backend.on("/app/user/user_getUserInfo.do", p -> {
			throw new IllegalStateException("no profile store");
		});
		login.findViewById(R.id.tv_login).performClick();
		// Waiting first for true and then for false shows that the login flag is set before the
		// profile request and cleared when that request fails.
		waitFor(() -> app.isLogin);
		waitFor(() -> !app.isLogin);
	}

	@Test
	public void opensRegistrationAndThePasswordResetWithTheTypedMobile() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.tv_regist).performClick();
		assertEquals(RegistActivity.class.getName(), started(login).getComponent().getClassName());
		// The text typed as the account name is passed on to password reset as the mobile extra.
		type(login, "13800000001", "");
		login.findViewById(R.id.tv_forgetpassword).performClick();
		assertEquals("13800000001", started(login).getStringExtra("mobile"));
	}

	/**
	 * Static and package visible, so it can fill any LoginActivity without an instance of this
	 * test.
	 */
	static void type(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.regist_name)).setText(name);
		((EditText) login.findViewById(R.id.regist_password)).setText(password);
	}
}
