/*
 * Checks that each of the twelve tiles, looked up by the ids backs1 to backs12, saves its matching
 * zbg drawable under IMG_SHOW and closes the screen.
 */
package com.zalvabex.love.zipper;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetBackgroundsActivityTest {

	@Test
	public void eachTileSavesItsOwnBackgroundAndCloses() {
		Application app = RuntimeEnvironment.getApplication();
		for (int n = 1; n <= 12; n++) {
			// A fresh activity each pass, because the previous one has finished.
			SetBackgroundsActivity activity = Robolectric.buildActivity(SetBackgroundsActivity.class).setup().get();
			activity.findViewById(app.getResources().getIdentifier("backs" + n, "id", app.getPackageName())).performClick();
			assertEquals("tile " + n, app.getResources().getIdentifier("zbg_" + n, "drawable", app.getPackageName()),
					PreferenceManager.getDefaultSharedPreferences(app).getInt("IMG_SHOW", 0));
			assertTrue(activity.isFinishing());
		}
	}
}
