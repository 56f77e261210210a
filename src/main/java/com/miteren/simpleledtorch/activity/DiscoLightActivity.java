/*
 * Fills the screen with an animated background chosen by Global.GlobalSetDiscoLight and starts it
 * at once; the home button returns to MainActivity and closes this screen.
 */
package com.miteren.simpleledtorch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.setting.Global;

/**
 * Disco light: a colour animation, or a pattern animation when "use patterns" is on.
 */
public class DiscoLightActivity extends Activity {
	ImageView home, animation;
	AnimationDrawable bgAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disco_light);

		animation = findViewById(R.id.animation_discoLight);
		animation.setBackgroundResource(Global.GlobalSetDiscoLight
				? R.drawable.disco_pattern_animation : R.drawable.disco_color_animation);
		// The background is read only after setBackgroundResource, so the cast sees the
		// AnimationDrawable just inflated from the chosen resource; start() runs it from its first
		// frame.
		bgAnimation = (AnimationDrawable) animation.getBackground();
		bgAnimation.start();

		home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(DiscoLightActivity.this, MainActivity.class);
				// CLEAR_TOP closes the activities above an existing MainActivity in the task
				// instead of stacking a new one, and finish() drops this screen.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
	}
}
