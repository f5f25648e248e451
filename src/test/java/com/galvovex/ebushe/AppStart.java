package com.galvovex.ebushe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyriro.config.ConfigService;
import com.cyriro.request.RequestClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): Robolectric is this app's host. It starts the backend stand-in, points the "server"
 * setting at it, launches the manifest's launcher activity, lets the splash run into the main menu (paging
 * through the guide on a first run), then prints the screen that shows with its visible texts and saves a
 * screenshot as target/start-screen.png. Run: mvn -q test-compile exec:exec@start
 */
public class AppStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Host.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Host {

		@Test
		public void start() throws Exception {
			BackendServer backend = new BackendServer();
			backend.start();
			ConfigService.getInstance().putString(RequestClient.KEY_SERVER, backend.baseUrl(), true);
			try {
				Application app = RuntimeEnvironment.getApplication();
				Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
				Activity screen = launch(intent);
				// the host starts each screen the app asks for, until one stays
				for (int i = 0; i < 5; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
					pageThroughGuide(screen);
					Intent next = shadowOf(screen).getNextStartedActivity();
					if (next == null) {
						break;
					}
					screen = launch(next);
				}
				for (int i = 0; i < 50; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(20);
				}
				View root = screen.getWindow().getDecorView();
				System.out.println("Screen: " + screen.getClass().getSimpleName());
				System.out.println("Texts: " + AppTestCase.texts(root));
				File png = new File("target/start-screen.png");
				Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(shot));
				try (FileOutputStream out = new FileOutputStream(png)) {
					shot.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Screenshot: " + png.getAbsolutePath());
			} finally {
				backend.stop();
			}
		}

		@SuppressWarnings("unchecked")
		private static Activity launch(Intent intent) throws Exception {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		}

		/** What a user does on the first-run guide: swipe to its last page and tap the button there. */
		private static void pageThroughGuide(Activity screen) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.navPager);
			if (pager != null) {
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				screen.findViewById(R.id.startBtn).performClick();
			}
		}
	}
}
