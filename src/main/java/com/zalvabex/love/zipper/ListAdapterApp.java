/*
 * Adapts a JSONArray of app objects to list rows. getCount and getItem read the held array
 * directly. getView fills a recycled or newly inflated row from the object at its position. Each
 * row's click sends an ACTION_VIEW intent built from that object's link, through the adapter's
 * context.
 */
package com.zalvabex.love.zipper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row per app of the fetched list: its icon and name. A tap opens the app's link.
 */
public class ListAdapterApp extends BaseAdapter {

	Context context;
	JSONArray apps;

	public ListAdapterApp(Context context, JSONArray apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// An empty array gives no rows.
		return apps.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject gives null for a missing or non-object entry rather than throwing.
		return apps.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false gives the row its layout params without adding it to the
			// list.
			convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
		}
		// Final so the listener below captures this position's object; a recycled row gets a new
		// listener each time, replacing the old one.
		final JSONObject app = apps.optJSONObject(position);
		((TextView) convertView.findViewById(R.id.txtAppName)).setText(app.optString("app_name"));
		ImageLoader.getInstance().displayImage(app.optString("icon_url"),
				(ImageView) convertView.findViewById(R.id.imgAppIcon));
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(app.optString("app_link")));
				context.startActivity(i);
			}
		});
		return convertView;
	}
}
