/*
 * Lets the user pick one of twelve background images and remembers the choice. onCreate first sets
 * up a banner ad and an interstitial that shows itself as soon as it loads. That setup sits in a
 * try block whose exceptions are swallowed, so the tile setup after it still runs. Each of the
 * twelve tiles is then sized to the screen height divided by 2.5 and given a click handler. A
 * click stores that tile's drawable resource id under "IMG_SHOW" in the default shared
 * preferences, commits, and closes the activity.
 */
package com.zalvabex.love.zipper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SetBackgroundsActivity extends Activity {

	/**
	 * Default shared preferences, assigned in onCreate before any tile listener is registered, so
	 * every click handler finds it set.
	 */
	SharedPreferences sharedPrefs;
	/**
	 * Kept in a field so the load listener can check and show the same ad instance.
	 */
	private InterstitialAd interstitial;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_backgrounds_activity);
		try {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER); 
         adView.setAdUnitId(winConst.BANNER_AD_PUB_ID);
         RelativeLayout ll = findViewById(R.id.adView);
         
         // With no active connection the container is hidden with GONE so it takes no space; the
         // ad view is still added and a load is still requested.
         if(!isNetworkAvailable()){
        	 ll.setVisibility(View.GONE);
         }
         ll.addView(adView);
         // One request object serves both the banner and the interstitial load below.
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);
         
// prepare an interstitial ad
         interstitial = new InterstitialAd(this);
         interstitial.setAdUnitId(winConst.INTERSTITIAL_AD_PUB_ID);
         interstitial.loadAd(adRequest);
         
 // set an ad listener
         interstitial.setAdListener(new AdListener() {
             // Runs once the interstitial finishes loading, so the full-screen ad appears over
             // this screen as soon as it is ready; isLoaded confirms it can be shown before show
             // is called.
             public void onAdLoaded() {
             	
                 if (interstitial.isLoaded()) {
                     interstitial.show();
                 } 
          }
         // A failed load is ignored: there is no retry and no message, and the screen works as it
         // would without ads.
         public void onAdFailedToLoad(int reason) {

        	 }
          });
         
         
		}catch(Exception ec){}
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// heightPixels is the display height in pixels and is the base for all twelve tile
		// heights.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		
		LayoutParams p1=findViewById(R.id.backs1).getLayoutParams();	
		// The params object is edited in place during onCreate, before the first layout pass, so
		// the new height is used when the tile is first measured. The cast truncates: 1920 / 2.5 =
		// 768.0 gives 768, and 1001 / 2.5 = 400.4 gives 400.
		p1.height = (int) (height / 2.5);
		
		findViewById(R.id.backs1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				// Stores the generated resource id itself rather than a tile index, so a reader of
				// "IMG_SHOW" can use the value directly as a drawable id.
				editor.putInt("IMG_SHOW",R.drawable.zbg_1);
				// commit writes synchronously before finish, so the screen this activity returns
				// to already sees the new value when it reads the key.
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p2=findViewById(R.id.backs2).getLayoutParams();	
		// The remaining eleven tiles repeat this pattern: the same height rule, and a handler that
		// writes its own zbg drawable id under the same key, overwriting any earlier choice.
		p2.height = (int) (height / 2.5);
		
		findViewById(R.id.backs2).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_2);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p3=findViewById(R.id.backs3).getLayoutParams();	
		p3.height = (int) (height / 2.5);
		
		findViewById(R.id.backs3).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_3);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p4=findViewById(R.id.backs4).getLayoutParams();	
		p4.height = (int) (height / 2.5);
		
		findViewById(R.id.backs4).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_4);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p5=findViewById(R.id.backs5).getLayoutParams();	
		p5.height = (int) (height / 2.5);
		
		findViewById(R.id.backs5).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_5);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p6=findViewById(R.id.backs6).getLayoutParams();	
		p6.height = (int) (height / 2.5);
		
		findViewById(R.id.backs6).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_6);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p7=findViewById(R.id.backs7).getLayoutParams();	
		p7.height = (int) (height / 2.5);
		
		findViewById(R.id.backs7).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_7);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p8=findViewById(R.id.backs8).getLayoutParams();	
		p8.height = (int) (height / 2.5);
		
		findViewById(R.id.backs8).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_8);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p9=findViewById(R.id.backs9).getLayoutParams();	
		p9.height = (int) (height / 2.5);
		
		findViewById(R.id.backs9).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_9);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p10=findViewById(R.id.backs10).getLayoutParams();	
		p10.height = (int) (height / 2.5);
		
		findViewById(R.id.backs10).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_10);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p11=findViewById(R.id.backs11).getLayoutParams();	
		p11.height = (int) (height / 2.5);
		
		findViewById(R.id.backs11).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_11);
				editor.commit();
				finish();
			}
		});
		
		LayoutParams p12=findViewById(R.id.backs12).getLayoutParams();	
		p12.height = (int) (height / 2.5);
		
		findViewById(R.id.backs12).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				editor.putInt("IMG_SHOW",R.drawable.zbg_12);
				editor.commit();
				finish();
			}
		});
		
	
	}
	/**
	 * True only when there is an active network and it reports connected; with no active network
	 * getActiveNetworkInfo returns null and the result is false.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
