/*
 * Main settings screen. onCreate sets up the same banner and self-showing interstitial,
 * initializes the shared ImageLoader, and, when online, starts LoadAllApps, which fills the apps
 * field from a JSON response in the background. The stored "CHK_ENABLE" flag drives both a
 * checkbox image and whether MyService is started or stopped, so creating the screen brings the
 * service in line with the flag, and tapping the row flips both together. Other rows open the
 * background and password screens, the store listing, a share chooser and the more-apps link. Back
 * opens an exit dialog that lists the fetched apps once apps is set and finishes only through its
 * Yes button.
 */
package com.zalvabex.love.zipper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity {

	RelativeLayout relEnabled;
	SharedPreferences sharedPrefs;
	ImageView btnEna;
	TextView txtBack,txtPass,txtRate,txtShare,txtMore;
	ListView listApp;
	WebRequest webRequest = new WebRequest();
	private static String url_all_apps = "https://apps.example/www/hrs/get_winter_app.php";
	/**
	 * Stays null until LoadAllApps gets a response whose "success" is 1; the exit dialog checks it
	 * to decide whether to show the app list.
	 */
	JSONArray apps = null;
	/**
	 * JSON keys read by LoadAllApps: the status flag and the array of app entries.
	 */
	private static final String TAG_SUCCESS = "success";
	
	private static final String TAG_ALL = "app_list";
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the current exit dialog so the shared click listener can dismiss it; each back press
	 * builds a new one.
	 */
	private Dialog m_dialog;
	String SColor;

	private InterstitialAd interstitial;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER); 
	         adView.setAdUnitId(winConst.BANNER_AD_PUB_ID);
	         RelativeLayout ll = findViewById(R.id.adView);
	         if(!isNetworkAvailable()){
	        	 ll.setVisibility(View.GONE);
	         }
	         ll.addView(adView);
	         AdRequest adRequest = new AdRequest.Builder().build();
	         adView.loadAd(adRequest);
	         
	// prepare an interstitial ad
	         interstitial = new InterstitialAd(this);
	         interstitial.setAdUnitId(winConst.INTERSTITIAL_AD_PUB_ID);
	         interstitial.loadAd(adRequest);
	         
	 // set an ad listener
	         interstitial.setAdListener(new AdListener() {
	             public void onAdLoaded() {
	                 if (interstitial.isLoaded()) {
	                     interstitial.show();
	                 } 
	          }
	         public void onAdFailedToLoad(int reason) {

	        	 }
	          });
	         
	         
			}catch(Exception ec){}
		
		// Initialization comes before LoadAllApps starts, because the task calls loadImage on this
		// instance.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// When offline the fetch is skipped, apps stays null, and the exit dialog shows only its
		// buttons.
		if(isNetworkAvailable()){
			new LoadAllApps().execute();
		}
		
		
sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		relEnabled = findViewById(R.id.relEnabled);
		txtBack = findViewById(R.id.txtSetBacks);
		txtPass = findViewById(R.id.txtSetPassword);
		txtRate = findViewById(R.id.txtAppRate);
		txtShare = findViewById(R.id.txtAppShare);
		txtMore = findViewById(R.id.txtAppMore);
		btnEna = findViewById(R.id.btnEnaOnOff);
		
		// Starting or stopping here on each create makes the service state follow the saved flag,
		// whatever state it was in before.
		if(sharedPrefs.getInt("CHK_ENABLE", 0)==1){
			btnEna.setImageResource(R.drawable.chek);
			startService(new Intent(this, MyService.class)); 
		}else{
			btnEna.setImageResource(R.drawable.unchek);
			stopService(new Intent(this, MyService.class)); 
		}
		
		relEnabled.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				// Flips the flag between 1 and 0 and starts or stops the service to match; the
				// editor is committed after either branch.
				if(sharedPrefs.getInt("CHK_ENABLE", 0)==1){
				    stopService(new Intent(SettingActivity.this, MyService.class));
					editor.putInt("CHK_ENABLE",0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					startService(new Intent(SettingActivity.this, MyService.class));
					editor.putInt("CHK_ENABLE",1);
					btnEna.setImageResource(R.drawable.chek);
				}
				editor.commit();
			}
		});
		
		txtBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(SettingActivity.this,SetBackgroundsActivity.class);
				startActivity(inte);
			}
		});
		
		txtPass.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(SettingActivity.this,SetPasswordActivity.class);
				startActivity(inte);
			}
		});
		
		txtRate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The store listing address is built from this app's package name and opened with
				// ACTION_VIEW, which leaves the choice of handler to the system.
				String urlr="https://play.google.com/store/apps/details?id="+getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(urlr));
				startActivity(i);
			}
		});
		
		txtShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id="+getPackageName();
				String til = getResources().getString(R.string.app_name);
				// Plain-text share with the listing address as the body and the app name as the
				// subject; createChooser makes the system show its app picker every time.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, til);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));
			}
		});
		
		
		txtMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(winConst.MORE_APPS_LINK));
				startActivity(i);
			}
		});
	
	}
	public boolean isTablet(Context context) {
	    // Both checks mask the size bits of screenLayout.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    // Each check tests equality with one size constant, so small and normal screens give false
	    // and only large or xlarge give true.
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	protected void onResume() {
		 
		super.onResume();
	 
	
	}  
	
	/**
	 * Back does not finish directly; it opens the exit dialog, and only that dialog's Yes button
	 * calls finish.
	 */
	@Override
	public void onBackPressed() {
		
			showCustomDialog();
		
	}
	public void showCustomDialog() {
		m_dialog = new Dialog(SettingActivity.this, R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View m_view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.close_dialog, null);
		
		View extraView = m_view.findViewById(R.id.viewExtra);
		listApp = m_view.findViewById(R.id.listAdApp);
		// The list and the extra view appear only once a fetch has set apps; before that, or when
		// offline, the dialog shows just the buttons.
		if(apps!=null){
			listApp.setAdapter(new ListAdapterApp(SettingActivity.this, apps));
			extraView.setVisibility(View.VISIBLE);
		}
		
		Button m_btnOk = m_view.findViewById(R.id.cadbtnYes);
		Button m_btnCancel = m_view.findViewById(R.id.cadbtnNo);
		Button m_btnMore = m_view.findViewById(R.id.cadbtnMore);
	
		OnClickListener m_clickListener = new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// One listener serves all three buttons and dispatches on the view id: More
				// dismisses and opens the link, Yes dismisses and finishes, No only dismisses.
				switch (clickedView.getId()) {
				case R.id.cadbtnMore:
					m_dialog.dismiss();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(winConst.MORE_APPS_LINK));
					startActivity(i);
					break;
					
				case R.id.cadbtnYes:
					m_dialog.dismiss();
					finish();
					break;
				case R.id.cadbtnNo:
					m_dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		
		m_btnOk.setOnClickListener(m_clickListener);
		m_btnCancel.setOnClickListener(m_clickListener);
		m_btnMore.setOnClickListener(m_clickListener);
	
		m_dialog.setContentView(m_view);
		m_dialog.show();
	}
	
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Fetches the app list off the main thread; the string result is always null, and the pre and
	 * post hooks do no work of their own.
	 */
	class LoadAllApps extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		protected String doInBackground(String... args) {
			String json = webRequest.makeWebServiceCall(url_all_apps, WebRequest.GET);

			JSONObject jsonObj = null;
			// If parsing fails, jsonObj stays null; the getInt call below then throws
			// NullPointerException, which the last catch swallows, leaving apps unchanged.
			try {
				jsonObj = new JSONObject(json);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			try {
				int success = jsonObj.getInt(TAG_SUCCESS);
				// Only success equal to 1 assigns apps; a response such as {"success":0} leaves it
				// null.
				if (success == 1) {

					apps = jsonObj.getJSONArray(TAG_ALL);
					// Each entry's "icon_url" is handed to loadImage, and the listener ignores the
					// bitmap, so these calls only start the downloads. An entry without that key
					// throws JSONException and ends the loop, but apps is already assigned, so the
					// dialog still lists every entry.
					for (int i = 0; i < apps.length(); i++) {

						JSONObject c = apps.getJSONObject(i);

						imageLoader.loadImage(c.getString("icon_url"),
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {

									}
								});
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException ec) {

			}

			return null;
		}

		protected void onPostExecute(String result) {
			// onPostExecute already runs on the main thread and the posted runnable is empty, so
			// nothing refreshes when the fetch ends; the dialog picks up apps the next time it is
			// built.
			runOnUiThread(new Runnable() {
				public void run() {

				}
			});

		}
		
	}
	
}
