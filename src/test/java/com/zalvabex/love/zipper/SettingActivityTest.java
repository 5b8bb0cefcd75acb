/*
 * Robolectric tests of the settings screen. They cover the lock switch with its CHK_ENABLE flag,
 * MyService start or stop and on/off image; the entries that open other screens and store links;
 * the Back dialog; and the banner container on every screen. The static helpers imageOf and name
 * are shared with the other test classes. Started and stopped intents come from the application
 * shadow's queues, so each check consumes the next one in order.
 */
package com.zalvabex.love.zipper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the drawable resource id that the ImageView's current image was created from, as
	 * Robolectric records it, so tests compare against R.drawable ids.
	 */
	static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Class name of the intent's explicit component; throws if the intent names none.
	 */
	static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Clicks, then returns the next started activity, or null if the click started none.
	 */
	Intent clickAndGetStarted(View view) {
		view.performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lockSwitchFlipsFlagServiceAndImageAndIsKeptOnReopen() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With nothing stored the switch shows off, and setup already stops the service.
		assertEquals(R.drawable.unchek, imageOf(activity, R.id.btnEnaOnOff));
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStoppedService()));

		activity.findViewById(R.id.relEnabled).performClick();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("CHK_ENABLE", 0));
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(R.drawable.chek, imageOf(activity, R.id.btnEnaOnOff));

		// A second instance reads the stored flag, so it shows on and starts the service again
		// during setup.
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(R.drawable.chek, imageOf(reopened, R.id.btnEnaOnOff));
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStartedService()));

		reopened.findViewById(R.id.relEnabled).performClick();
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("CHK_ENABLE", 1));
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		assertEquals(R.drawable.unchek, imageOf(reopened, R.id.btnEnaOnOff));
	}

	@Test
	public void entriesOpenScreensAndLinks() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Rate and share both use this store link with the app's package.
		String store = "https://play.google.com/store/apps/details?id=com.zalvabex.love.zipper";
		assertEquals(SetBackgroundsActivity.class.getName(), name(clickAndGetStarted(activity.findViewById(R.id.txtSetBacks))));
		assertEquals(SetPasswordActivity.class.getName(), name(clickAndGetStarted(activity.findViewById(R.id.txtSetPassword))));

		Intent rate = clickAndGetStarted(activity.findViewById(R.id.txtAppRate));
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(store, rate.getDataString());

		// Share starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
		Intent share = clickAndGetStarted(activity.findViewById(R.id.txtAppShare)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Zipper Lock", share.getStringExtra(Intent.EXTRA_SUBJECT));

		assertEquals(winConst.MORE_APPS_LINK, clickAndGetStarted(activity.findViewById(R.id.txtAppMore)).getDataString());
	}

	@Test
	public void backShowsExitDialogWhoseButtonsStayOpenMoreAppsOrClose() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No list has been delivered here, so the app area stays hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.viewExtra).getVisibility());
		// No only dismisses, More dismisses and opens the more-apps link, and Yes finishes the
		// activity.
		dialog.findViewById(R.id.cadbtnNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		Intent more = clickAndGetStarted(dialog.findViewById(R.id.cadbtnMore));
		assertFalse(dialog.isShowing());
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(winConst.MORE_APPS_LINK, more.getDataString());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerContainerFollowsTheNetworkOnEveryScreen() {
		// The default network is saved so each pass can restore it, since the previous pass set it
		// to null.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Each screen is built once online, where the container shows with an AdView as its first
		// child, and once offline, where it is gone.
		for (Class<? extends Activity> screen : List.of(SettingActivity.class, SetBackgroundsActivity.class, SetPasswordActivity.class)) {
			shadowOf(connectivity).setActiveNetworkInfo(network);
			ViewGroup online = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adView);
			assertEquals(screen.getName(), View.VISIBLE, online.getVisibility());
			assertTrue(screen.getName(), online.getChildAt(0) instanceof AdView);

			shadowOf(connectivity).setActiveNetworkInfo(null);
			ViewGroup offline = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adView);
			assertEquals(screen.getName(), View.GONE, offline.getVisibility());
		}
	}
}
