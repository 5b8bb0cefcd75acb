/*
 * Opens the lock preview activity in response to system broadcasts, but only while the stored
 * "CHK_ENABLE" preference equals 1. Screen-off and boot-completed events start it as a new task,
 * and screen-on only records the state in the shared static flag.
 */
package com.zalvabex.love.zipper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared across receiver instances: set false on screen off and true on
	 * screen on, while boot leaves it unchanged.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as 0, so nothing happens until the preference is saved as 1.
		int chk_enable = prefs.getInt("CHK_ENABLE", 0);
		if (chk_enable==1) {
			if (intent.getAction().equals(
					android.content.Intent.ACTION_SCREEN_OFF)) {
				wasScreenOn = false;
				Intent intent1 = new Intent(context, LockPreviewActivity.class);
				// NEW_TASK is required because a receiver context is not an activity.
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);

			} else if (intent.getAction().equals(
					android.content.Intent.ACTION_SCREEN_ON)) {
				wasScreenOn = true;
				Intent intent2 = new Intent(context, LockPreviewActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			} else if (intent.getAction().equals(
					Intent.ACTION_BOOT_COMPLETED)) {
				Intent lockLauncher = new Intent(context, LockPreviewActivity.class);
				lockLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(lockLauncher);
			}
		}

	}

}
