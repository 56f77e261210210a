/*
 * Shows an alert screen that runs a frame animation and, when launched with the extra "toneAlert"
 * set to 1, loops the tone whose index is stored in Global.GlobalTone. onCreate sends a screen
 * view, reads the extra, and calls initView, which starts the sound and the animation and makes
 * the home view return to MainActivity. The player is released when home is tapped and in onPause.
 */
package com.miteren.simpleledtorch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miteren.simpleledtorch.BuildConfig;
import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.SimpleLedTorchApplication;
import com.miteren.simpleledtorch.setting.Global;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import settings.FlavorSettings;

public class ToneAlertActivity extends Activity {
	ImageView home, animation;
	AnimationDrawable bgAnimation;
	MediaPlayer mp;
	Tracker t;
	String tag = this.getClass().getSimpleName();
	/**
	 * Holds the "toneAlert" extra; only the value 1 enables sound.
	 */
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tone_alert);
		//// Get tracker.
		t = ((SimpleLedTorchApplication) getApplication()).getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER);
		googleAnalytics(t);
		// The launching intent must carry extras; if the "toneAlert" key is absent, getInt returns
		// 0 and no sound plays.
		position = getIntent().getExtras().getInt("toneAlert");
		initView();
	}

	//===========================================Initialize Views
	public void initView() {
		
		// Sound starts before the views are bound, so it begins as soon as the screen is created.
		if (position == 1) {
			playSound();
		}
		
		animation = findViewById(R.id.animation_toneAlert);
		animation.setBackgroundResource(R.drawable.alert_animation);
		// This cast requires alert_animation to be an animation-list drawable.
		bgAnimation = (AnimationDrawable) animation.getBackground();
		bgAnimation.start();
		
		home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like the back handler in SettingActivity, this returns to MainActivity with
				// CLEAR_TOP and releases the looping tone before finishing.
				Intent i = new Intent(ToneAlertActivity.this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				if (mp != null) {
					mp.release();
				}
				finish();
			}
		});
		
	}
	
	
	//===================================================play sound for sos
	
	public void playSound() {
		if(mp!=null){
			mp.release();
		}
		// The tone index chosen on the settings screen selects the raw sound; 0 to 8 each map to
		// one file.
		switch (Global.GlobalTone){
		case 0:mp = MediaPlayer.create(this, R.raw.alarm);
		break;
		case 1:mp = MediaPlayer.create(this, R.raw.bombsiren);
		break;
		case 2:mp = MediaPlayer.create(this, R.raw.emergencysirens);
		break;
		case 3:mp = MediaPlayer.create(this, R.raw.firesiren);
		break;
		case 4:mp = MediaPlayer.create(this, R.raw.housesiren);
		break;
		case 5:mp = MediaPlayer.create(this, R.raw.noisesiren);
		break;
		case 6:mp = MediaPlayer.create(this, R.raw.policesiren);
		break;
		case 7:mp = MediaPlayer.create(this, R.raw.schoolsiren);
		break;
		case 8:mp = MediaPlayer.create(this, R.raw.tornadosiren);
		break;
		}
		// While looping is on, playback never completes, so this listener does not release the
		// player; it stays alive until home or onPause releases it.
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.setVolume(1, 1);
		// Looping keeps the alert sounding until the user leaves the screen.
		mp.setLooping(true);
		mp.start();
	}
	
	public void googleAnalytics(Tracker t) {
		// Set screen name.
		t.setScreenName(tag);
		t.setAppName(getString(R.string.app_name));
		t.setAppVersion(BuildConfig.VERSION_NAME);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop to report when this screen is visible to analytics.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	//=======================================ButtonClick AnalyticMethod
	void buttonClickAnalyticMethod(String buttonName) {
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setAction("Click")
				.setCategory(getString(R.string.app_name) + "/" + buttonName)
				.setLabel(getString(R.string.app_name) + "/com.miteren.simpleledtorch/" + FlavorSettings.PLATFORM + "/" + tag + "/" + buttonName + "/Button/").build());

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Releasing here silences the looping tone as soon as the activity is paused.
		if (mp != null) {
			mp.release();
		}
	}
    
}
