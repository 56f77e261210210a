/*
 * Shows the white-screen layout and forces this window to full brightness; the home button goes
 * back to MainActivity with CLEAR_TOP and finishes, as DiscoLightActivity does.
 */
package com.miteren.simpleledtorch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.miteren.simpleledtorch.R;

/**
 * Screen light: a white screen at the window's full brightness.
 */
public class LedFunctioningActivity extends Activity {
	ImageView home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_led_functioning);
		// The brightness override is a window attribute, so it holds only while this window shows;
		// setAttributes must be called for the change to apply.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(layout);

		home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LedFunctioningActivity.this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
	}
}
