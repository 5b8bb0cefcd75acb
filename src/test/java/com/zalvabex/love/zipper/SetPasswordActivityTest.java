/*
 * Robolectric tests of the password screen through its two fields and its done, reset and enable
 * controls. They check the toasts, the SET_PASSWORD and CHK_ENABLE_PWD preferences that the lock
 * screen reads, and the switch image. JUnit makes a new instance per test, so each test gets its
 * own activity.
 */
package com.zalvabex.love.zipper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	final SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();

	/**
	 * Fills both fields and presses done; every submission in these tests goes through here.
	 */
	void submit(String password, String confirmation) {
		((EditText) activity.findViewById(R.id.edtPass)).setText(password);
		((EditText) activity.findViewById(R.id.edtConPass)).setText(confirmation);
		activity.findViewById(R.id.btnPassDone).performClick();
	}

	@Test
	public void matchingFourCharacterPasswordIsSavedAndEnabled() {
		// Four characters pass. The text is saved, the password is switched on and the first field
		// is emptied.
		submit("ab12", "ab12");
		assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("ab12", prefs.getString("SET_PASSWORD", null));
		assertEquals(1, prefs.getInt("CHK_ENABLE_PWD", 0));
		assertEquals(R.drawable.chek, SettingActivityTest.imageOf(activity, R.id.btnPassEnaOnOff));
		assertEquals("", ((EditText) activity.findViewById(R.id.edtPass)).getText().toString());
	}

	@Test
	public void invalidEntriesShowTheirMessageAndSaveNothing() {
		// Three characters fail the length check first; an empty confirmation and a mismatch each
		// give their own message. None of the three writes any preference, as the final check
		// shows.
		submit("123", "123");
		assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());
		submit("1234", "");
		assertEquals("Please enter Confirm password", ShadowToast.getTextOfLatestToast());
		submit("1234", "4321");
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void switchOnlyTurnsPasswordOffAndResetClearsFields() {
		// With no password saved, the switch cannot turn it on and only toasts.
		activity.findViewById(R.id.relPassEnabled).performClick();
		assertEquals("Enter Password to Enable.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getInt("CHK_ENABLE_PWD", 0));

		submit("1234", "1234");
		// Once set, the switch turns the password off but keeps the saved text.
		activity.findViewById(R.id.relPassEnabled).performClick();
		assertEquals(0, prefs.getInt("CHK_ENABLE_PWD", 1));
		assertEquals("1234", prefs.getString("SET_PASSWORD", null));
		assertEquals(R.drawable.unchek, SettingActivityTest.imageOf(activity, R.id.btnPassEnaOnOff));

		((EditText) activity.findViewById(R.id.edtPass)).setText("12");
		((EditText) activity.findViewById(R.id.edtConPass)).setText("34");
		activity.findViewById(R.id.btnPassReset).performClick();
		assertEquals("", ((EditText) activity.findViewById(R.id.edtPass)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.edtConPass)).getText().toString());
	}
}
