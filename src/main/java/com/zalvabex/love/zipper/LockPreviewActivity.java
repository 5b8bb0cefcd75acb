package com.zalvabex.love.zipper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

/**
 * The lock screen: the background saved under "IMG_SHOW" and a zipper that unlocks when pulled
 * to its end. With "CHK_ENABLE_PWD" at 1 the zipper asks for the "SET_PASSWORD" text instead.
 */
public class LockPreviewActivity extends Activity {

	SharedPreferences sharedPrefs;
	SeekBar seekZipper;
	EditText edtLockPass;
	Button btnLockOk;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.lock_preview_activity);
		// After a reboot the receiver opens only this screen, so the service is started here too.
		startService(new Intent(this, MyService.class));

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		findViewById(R.id.relLockBack).setBackgroundResource(
				sharedPrefs.getInt("IMG_SHOW", R.drawable.zbg_1));

		edtLockPass = findViewById(R.id.edtLockPass);
		btnLockOk = findViewById(R.id.btnLockOk);
		seekZipper = findViewById(R.id.seekZipper);
		seekZipper.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(seekBar.getProgress() < seekBar.getMax()){
					seekBar.setProgress(0);
				}else if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
					edtLockPass.setVisibility(View.VISIBLE);
					btnLockOk.setVisibility(View.VISIBLE);
				}else{
					finish();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		btnLockOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(edtLockPass.getText().toString().equals(sharedPrefs.getString("SET_PASSWORD", ""))){
					finish();
				}else{
					Toast.makeText(LockPreviewActivity.this, "Wrong Password", Toast.LENGTH_SHORT).show();
					edtLockPass.setText("");
				}
			}
		});
	}

	/**
	 * Back does not leave the lock screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
