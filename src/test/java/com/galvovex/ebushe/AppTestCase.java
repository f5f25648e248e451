package com.galvovex.ebushe;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.config.ConfigService;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.bean.mine.UserInfoBean;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: a fresh backend stand-in for each test, the ConfigService key "server" pointed
 * at it, and helpers that let the main looper run until an answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected BackendServer backend;
	protected ConfigService cs;
	protected BaseApplication app;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer();
		backend.start();
		Field instance = ConfigService.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		cs = ConfigService.getInstance();
		cs.putString(RequestClient.KEY_SERVER, backend.baseUrl(), true);
		// the push stand-in is static: messages it keeps from an earlier test must not reach this one
		Field kept = JPushInterface.class.getDeclaredField("kept");
		kept.setAccessible(true);
		((Map<?, ?>) kept.get(null)).clear();
		app = BaseApplication.getInstance();
		app.isLogin = false;
		app.userInfo = null;
	}

	/** Logs the user in the way LoginActivity ends: userInfo is the backend's user record, isLogin is set. */
	protected void login(String userId) {
		app.userInfo = new Gson().fromJson(backend.store.user(userId), UserInfoBean.class);
		app.isLogin = true;
	}

	@After
	public void stopBackend() throws Exception {
		// Answers still on their way belong to this test: they arrive here, not in the next test's start-up.
		Field client = RequestClient.class.getDeclaredField("client");
		client.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
		long end = System.currentTimeMillis() + 3000;
		for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
		backend.stop();
	}

	/**
	 * The device's media scanner, which the camera intent needs: an app that targets SDK 22 hands the camera a file
	 * Uri, and Android turns it into a content Uri by asking MediaStore to scan the file.
	 */
	protected static void installMediaScanner() {
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
	}

	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The intent the activity started last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	/** The controller of the main menu that mainMenu opened. */
	protected ActivityController<MainMenuActivity> menuController;

	/** The main menu after its start-up loads (dictionary, categories, districts), on the tab of the given id. */
	protected MainMenuActivity mainMenu(int tabId) throws Exception {
		menuController = Robolectric.buildActivity(MainMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup();
		MainMenuActivity menu = menuController.get();
		waitFor(() -> BaseApplication.unit_list.size() > 0 && !DataCacheUtils.findProductTypeString().isEmpty()
				&& DataCacheUtils.findDistrictString() != null);
		menu.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	/** Opens the screen the activity started last (waiting for it when the start follows an answer), with its intent. */
	protected static <T extends Activity> T follow(final Activity from, final Class<T> type) throws Exception {
		try {
			waitFor(() -> started(from) != null && type.getName().equals(started(from).getComponent().getClassName()));
		} catch (AssertionError e) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + started(from));
		}
		return Robolectric.buildActivity(type, started(from)).setup().get();
	}

	/** The first view with the id under the root that is shown (so not in a hidden fragment or tab). */
	protected static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A picture file in the app's folder, as the camera or the clip screen leaves one: 200×150 of one colour. */
	protected static String photo(String name, int colour) throws Exception {
		File file = new File(SystemConst.BASE_FOLDER, name);
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	protected static String photo(String name) throws Exception {
		return photo(name, Color.GRAY);
	}

	/** A finger pulling the list up from its end, as for the next page. */
	protected static void pullUp(View pullToRefresh) {
		long t = SystemClock.uptimeMillis();
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 900, 0));
		for (int i = 1; i <= 10; i++) {
			pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 900 - i * 80, 0));
		}
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	/** The visible texts of a view tree. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
