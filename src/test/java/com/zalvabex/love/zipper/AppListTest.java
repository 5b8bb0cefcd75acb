/*
 * Robolectric tests of the exit dialog's app list as filled by a real HTTP fetch. Each case starts
 * AppListServer on a free loopback port and points SettingActivity's list URL at it through
 * StartApp. It then launches the launcher activity, waits for the fetch, presses Back and inspects
 * the latest dialog. One test checks that rows come from the data file and that a tap opens the
 * row's link. The other checks that unusable answers leave the app area hidden and the list
 * without an adapter.
 */
package com.zalvabex.love.zipper;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import appserver.AppListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	/**
	 * The URL is set before launch, and Back is pressed only after finishFetch, so the dialog
	 * reflects the delivered result.
	 */
	static Dialog exitDialogAfterFetchFrom(String url) throws Exception {
		StartApp.pointAppListAt(url);
		SettingActivity activity = (SettingActivity) StartApp.launch();
		StartApp.finishFetch();
		activity.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Each call writes to a fresh temp directory, so servers never share data; port 0 takes a free
	 * port.
	 */
	static HttpServer serve(String apps) throws Exception {
		Path data = Files.createTempDirectory("apps").resolve("apps.txt");
		Files.writeString(data, apps);
		return AppListServer.start(0, data);
	}

	@Test
	public void exitDialogListsTheServersAppsAndOpensATappedOne() throws Exception {
		HttpServer server = serve("First App|a.png|https://example.com/first\nSecond App|b.png|https://example.com/second\n");
		try {
			Dialog dialog = exitDialogAfterFetchFrom(StartApp.appListUrl(server));
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.viewExtra).getVisibility());
			ListView list = dialog.findViewById(R.id.listAdApp);
			ListAdapter adapter = list.getAdapter();
			assertEquals(2, adapter.getCount());
			assertEquals("First App", ((TextView) adapter.getView(0, null, list).findViewById(R.id.txtAppName)).getText().toString());
			View second = adapter.getView(1, null, list);
			assertEquals("Second App", ((TextView) second.findViewById(R.id.txtAppName)).getText().toString());
			second.performClick();
			Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("https://example.com/second", open.getDataString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noListWithoutAppsOrJsonOrServer() throws Exception {
		HttpServer empty = serve("");
		HttpServer icons = AppListServer.start(0, Paths.get("stubs", "appserver", "apps.txt"));
		String iconUrl = "http://localhost:" + icons.getAddress().getPort() + "/icons/app1.png";
		try {
			// Three ways to get no list: an empty data file gives a success 0 body, the icon URL
			// answers with something other than the list JSON, and nothing listens on port 1. The
			// url is each assertion's message, so a failure names the case.
			for (String url : new String[] {StartApp.appListUrl(empty), iconUrl, "http://localhost:1/none"}) {
				Dialog dialog = exitDialogAfterFetchFrom(url);
				assertEquals(url, View.GONE, dialog.findViewById(R.id.viewExtra).getVisibility());
				assertNull(url, ((ListView) dialog.findViewById(R.id.listAdApp)).getAdapter());
			}
		} finally {
			empty.stop(0);
			icons.stop(0);
		}
	}
}
