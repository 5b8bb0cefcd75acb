/*
 * Saves a four-character lock code and an on/off flag for it in the default shared preferences.
 * After the same ad setup as the other screens, it shows the "CHK_ENABLE_PWD" flag as a checked or
 * unchecked image. Tapping the enabled row can only switch the flag off. The only way to switch it
 * on is to save a code through the done button, which writes the code under "SET_PASSWORD" and
 * sets the flag to 1 in a single commit. Reset only clears the two fields.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SetPasswordActivity extends Activity{

	RelativeLayout relPassEnabled;
	
	EditText edtPass,edtConPass;
	
	SharedPreferences sharedPrefs;
	private InterstitialAd interstitial;
	/**
	 * Checkbox image, updated both by the enabled row and by a successful save so it stays in step
	 * with the stored flag.
	 */
	ImageView btnEna;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_activity);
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
		
		
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		btnEna = findViewById(R.id.btnPassEnaOnOff);
		
		relPassEnabled = findViewById(R.id.relPassEnabled);
		
		// Any value other than 1, including the default 0 when the key was never written, shows
		// unchecked.
		if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
		    btnEna.setImageResource(R.drawable.chek);
		}else{
			btnEna.setImageResource(R.drawable.unchek);
		}
		
		relPassEnabled.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor editor=sharedPrefs.edit();
				// The toggle is one-way: from 1 it writes 0 and unchecks, otherwise it only shows
				// a hint, and the commit below then runs with no pending change.
				if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
					editor.putInt("CHK_ENABLE_PWD",0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					Toast.makeText(SetPasswordActivity.this, "Enter Password to Enable.", Toast.LENGTH_SHORT).show();
				}
				editor.commit();
			}
		});
		
		edtPass = findViewById(R.id.edtPass);
		edtConPass = findViewById(R.id.edtConPass);
		
		Button btnOk = findViewById(R.id.btnPassDone);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Accepts only text of exactly four characters, so "123" and "12345" both get the
				// invalid-password message; only the length is checked here, not which characters
				// were typed.
				if(!edtPass.getText().toString().equals("")&&edtPass.getText().toString().length()==4){

					if(edtConPass.getText().toString().equals("")){
						Toast.makeText(SetPasswordActivity.this, "Please enter Confirm password", Toast.LENGTH_SHORT).show();
					}else{
						
						// Case-sensitive exact comparison of the two fields.
						if(edtPass.getText().toString().equals(edtConPass.getText().toString())){
							// The code and the flag go through one editor and one commit, so the
							// flag turns on together with the newly saved code.
							Editor editor=sharedPrefs.edit();
							editor.putString("SET_PASSWORD",edtPass.getText().toString());
							editor.putInt("CHK_ENABLE_PWD", 1);
							editor.commit();
							btnEna.setImageResource(R.drawable.chek);
							Toast.makeText(SetPasswordActivity.this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
							
							// Both fields are cleared after a save so the entered code does not
							// stay on screen.
							edtPass.setText("");
							edtConPass.setText("");
						}else{
							Toast.makeText(SetPasswordActivity.this, "Password Not Match", Toast.LENGTH_SHORT).show();
						}
						
					}}else{
						Toast.makeText(SetPasswordActivity.this, "Please enter valid password", Toast.LENGTH_SHORT).show();
					}
			}
		});
		
		Button btnReset = findViewById(R.id.btnPassReset);
		btnReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    edtPass.setText("");
			    edtConPass.setText("");
			}
		});
		
	}
	/**
	 * Same connectivity check as in the other screens: false when there is no active network or it
	 * is not connected.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
