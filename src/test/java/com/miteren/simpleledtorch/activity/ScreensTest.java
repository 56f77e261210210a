/*
 * Checks the screens MainActivity opens. Each test starts MainActivity through AppTest, opens a
 * screen with the intent it actually sent, and inspects the running animation, the MediaPlayer,
 * the window brightness or the way back home. Settings are written to Global before the screen is
 * built, since DiscoLightActivity reads GlobalSetDiscoLight in onCreate.
 */
package com.miteren.simpleledtorch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;

import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.setting.Global;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ScreensTest extends AppTest {

    @Test
    public void alertScreenAnimatesAndLoopsTheChosenToneUntilHome() {
        // Tone 8 must load tornadosiren. Without a flash the tone button opens ToneAlertActivity
        // instead of lighting the LED, and the tone loops until home, which returns to
        // MainActivity and releases the player (END).
        Global.GlobalTone = 8;
        start(false);
        ToneAlertActivity screen = open(R.id.tone_alert, ToneAlertActivity.class).get();
        assertReportsAppVersion();
        AnimationDrawable animation = (AnimationDrawable) screen.findViewById(R.id.animation_toneAlert).getBackground();
        assertTrue(animation.isRunning());
        assertEquals(R.raw.tornadosiren, shadowOf(screen.mp).getSourceResId());
        assertTrue(screen.mp.isPlaying());
        assertTrue(screen.mp.isLooping());

        screen.findViewById(R.id.home).performClick();
        assertBackOnMain(screen);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mp).getState());
    }

    @Test
    public void alertScreenStopsTheToneOnPause() {
        start(false);
        // Pausing the alert screen releases the player as well, so the tone stops once the screen
        // leaves the foreground.
        ActivityController<ToneAlertActivity> screen = open(R.id.tone_alert, ToneAlertActivity.class);
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.get().mp).getState());
    }

    @Test
    public void strobeScreenWithoutFlashIsSilent() {
        start(false);
        // Without a flash the strobe button opens ToneAlertActivity too, with the animation
        // running but no player created, so mp stays null.
        ToneAlertActivity screen = open(R.id.strobe, ToneAlertActivity.class).get();
        assertTrue(((AnimationDrawable) screen.findViewById(R.id.animation_toneAlert).getBackground()).isRunning());
        assertNull(screen.mp);
    }

    @Test
    public void whiteScreenShinesAtFullBrightness() {
        start(true);
        // Even with a flash granted the white-screen button opens LedFunctioningActivity, whose
        // window brightness must equal the full override exactly (delta 0).
        LedFunctioningActivity screen = open(R.id.white_screen, LedFunctioningActivity.class).get();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                screen.getWindow().getAttributes().screenBrightness, 0f);
        screen.findViewById(R.id.home).performClick();
        assertBackOnMain(screen);
    }

    @Test
    public void discoLightAnimatesColoursOrPatterns() {
        start(false);
        DiscoLightActivity colours = open(R.id.disco_light, DiscoLightActivity.class).get();
        AnimationDrawable animation = (AnimationDrawable) colours.findViewById(R.id.animation_discoLight).getBackground();
        assertTrue(animation.isRunning());
        // The two animation resources are told apart by their first frame: a ColorDrawable for
        // colours and a GradientDrawable for patterns.
        assertTrue(animation.getFrame(0) instanceof ColorDrawable);
        colours.findViewById(R.id.home).performClick();
        assertBackOnMain(colours);

        // Set only now, so the second screen, opened from the same MainActivity, picks the pattern
        // animation in its onCreate.
        Global.GlobalSetDiscoLight = true;
        DiscoLightActivity patterns = open(R.id.disco_light, DiscoLightActivity.class).get();
        animation = (AnimationDrawable) patterns.findViewById(R.id.animation_discoLight).getBackground();
        assertTrue(animation.isRunning());
        assertTrue(animation.getFrame(0) instanceof GradientDrawable);
    }
}
