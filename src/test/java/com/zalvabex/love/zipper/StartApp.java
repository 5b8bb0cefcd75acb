/*
 * The helpers pointAppListAt, appListUrl, launch and finishFetch are also used by AppListTest, in
 * that order. start chains them against the bundled data file. It then walks the decor view for
 * texts and draws it into a PNG.
 */
package com.zalvabex.love.zipper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import appserver.AppListServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run as `mvn -q test -Dtest=StartApp`: it does the host's part. It runs the app-list
 * stand-in, launches the manifest's launcher activity, lets the fetch finish, prints the screen's
 * visible texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Sets SettingActivity's url_all_apps, whose host is not here. */
	static void pointAppListAt(String url) throws Exception {
		// setAccessible lets reflection write the field whatever its access; set gets null as its
		// target because the field is static.
		Field field = SettingActivity.class.getDeclaredField("url_all_apps");
		field.setAccessible(true);
		field.set(null, url);
	}

	static String appListUrl(HttpServer server) {
		// Path of AppListServer's list context; other paths on that server give no list.
		return "http://localhost:" + server.getAddress().getPort() + "/www/hrs/get_winter_app.php";
	}

	/** Waits until the app list fetch that was started last has run, then delivers its result. */
	static void finishFetch() throws Exception {
		// An empty task queued behind the fetch on AsyncTask's serial executor. Once it has run,
		// the fetch's background work is done. get waits up to 20 seconds and throws on timeout.
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(20, TimeUnit.SECONDS);
		// Idling the main looper then runs the delivery of the fetch result to the UI.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Follows whichever activity the manifest marks as launcher, not a fixed class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		// Port 0 takes a free port; finally stops the server even when a step throws.
		HttpServer server = AppListServer.start(0, Paths.get("stubs", "appserver", "apps.txt"));
		try {
			pointAppListAt(appListUrl(server));
			Activity activity = launch();
			finishFetch();
			System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			// After setup the decor view has its laid-out size. NATIVE graphics mode makes draw
			// produce real pixels.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: target/start.png");
		} finally {
			server.stop(0);
		}
	}

	private static void printTexts(View view) {
		// Only shown TextViews print, buttons included, so gone views are left out. The walk is
		// depth-first in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
