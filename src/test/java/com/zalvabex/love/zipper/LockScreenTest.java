/*
 * Robolectric tests of the lock path. They cover lockScreenReeiver opening LockPreviewActivity
 * depending on CHK_ENABLE, MyService keeping it registered while SettingActivity's switch has the
 * service on, and the lock screen's background, zipper and password. All state is the app's
 * default SharedPreferences. Robolectric resets these between tests, so each test starts with
 * nothing stored.
 */
package com.zalvabex.love.zipper;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static com.zalvabex.love.zipper.SettingActivityTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Delivers the broadcast to whatever receivers handle it and idles the main looper so they
	 * run. Returns the class name of the next started activity, or null when none was started.
	 */
	String openedBy(Intent broadcast) {
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : name(next);
	}

	/**
	 * Sets the progress fromEnd steps short of the max, then calls onStopTrackingTouch directly as
	 * a lifted finger would. With a max of 100, for example, fromEnd 1 leaves 99, which is below
	 * the max, so the activity snaps back to 0; fromEnd 0 is a full pull.
	 */
	static void pullZipper(LockPreviewActivity lock, int fromEnd) {
		SeekBar zipper = lock.findViewById(R.id.seekZipper);
		zipper.setProgress(zipper.getMax() - fromEnd);
		shadowOf(zipper).getOnSeekBarChangeListener().onStopTrackingTouch(zipper);
	}

	@Test
	public void receiverOpensLockOnScreenOffAndBootOnlyWhileEnabled() {
		// Called directly with nothing stored, the receiver starts nothing, since CHK_ENABLE is
		// off by default.
		new lockScreenReeiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertNull(shadowOf(app).getNextStartedActivity());
		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		new lockScreenReeiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(LockPreviewActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
		// No MyService runs in this test, so the boot broadcast reaches the receiver without any
		// run-time registration.
		assertEquals(LockPreviewActivity.class.getName(), openedBy(new Intent(Intent.ACTION_BOOT_COMPLETED)));
	}

	@Test
	public void serviceStartedBySettingsLocksOnScreenOffUntilSwitchedOff() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Drops services started during setup, so the next started service is the one caused by
		// the click.
		shadowOf(app).clearStartedServices();
		settings.findViewById(R.id.relEnabled).performClick();
		// Robolectric does not create a started service by itself. Building it from that intent
		// runs onCreate, which registers the receiver the screen-off broadcast needs.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create();
		assertEquals(LockPreviewActivity.class.getName(), openedBy(new Intent(Intent.ACTION_SCREEN_OFF)));

		settings.findViewById(R.id.relEnabled).performClick();
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		// After destroy the receiver is unregistered, so even with CHK_ENABLE forced back to 1,
		// screen off opens nothing.
		service.destroy();
		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		assertNull(openedBy(new Intent(Intent.ACTION_SCREEN_OFF)));
	}

	@Test
	public void lockShowsBackgroundAndZipperUnlocksOnlyAtItsEnd() {
		LockPreviewActivity lock = Robolectric.buildActivity(LockPreviewActivity.class).setup().get();
		// With no IMG_SHOW stored, the background falls back to zbg_1.
		assertEquals(R.drawable.zbg_1, shadowOf(lock.findViewById(R.id.relLockBack).getBackground()).getCreatedFromResId());
		assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertEquals(MyService.class.getName(), name(shadowOf(app).getNextStartedService()));

		prefs.edit().putInt("IMG_SHOW", R.drawable.zbg_7).commit();
		lock = Robolectric.buildActivity(LockPreviewActivity.class).setup().get();
		assertEquals(R.drawable.zbg_7, shadowOf(lock.findViewById(R.id.relLockBack).getBackground()).getCreatedFromResId());
		// Back is ignored, and a pull one short of the end resets the zipper without finishing.
		lock.onBackPressed();
		pullZipper(lock, 1);
		assertEquals(0, ((SeekBar) lock.findViewById(R.id.seekZipper)).getProgress());
		assertFalse(lock.isFinishing());
		pullZipper(lock, 0);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void withPasswordTheZipperAsksForItAndOnlyTheRightOneUnlocks() {
		prefs.edit().putInt("CHK_ENABLE_PWD", 1).putString("SET_PASSWORD", "4321").commit();
		LockPreviewActivity lock = Robolectric.buildActivity(LockPreviewActivity.class).setup().get();
		EditText password = lock.findViewById(R.id.edtLockPass);
		// With CHK_ENABLE_PWD at 1, a full pull only reveals the password field.
		pullZipper(lock, 0);
		assertFalse(lock.isFinishing());
		assertEquals(View.VISIBLE, password.getVisibility());

		// A wrong entry toasts and empties the field but keeps the lock.
		password.setText("1234");
		lock.findViewById(R.id.btnLockOk).performClick();
		assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
		assertEquals("", password.getText().toString());
		assertFalse(lock.isFinishing());

		password.setText("4321");
		lock.findViewById(R.id.btnLockOk).performClick();
		assertTrue(lock.isFinishing());
	}
}
