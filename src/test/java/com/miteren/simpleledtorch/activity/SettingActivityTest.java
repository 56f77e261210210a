/*
 * Exercises SettingActivity as opened from MainActivity. Each toggle and spinner must update both
 * Global and the MyPrefs preferences, a fresh SimpleLedTorchApplication.onCreate must restore
 * them, and without a flash the controls that need one must be disabled and greyed. Helpers read
 * the resource an ImageView was created from, and they select a spinner position and then idle the
 * main looper so the selection listener runs.
 */
package com.miteren.simpleledtorch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.SimpleLedTorchApplication;
import com.miteren.simpleledtorch.setting.Global;

import org.junit.Test;

public class SettingActivityTest extends AppTest {

    private SettingActivity openSettings(boolean flash) {
        start(flash);
        return open(R.id.settings, SettingActivity.class).get();
    }

    private SharedPreferences prefs() {
        // Same file and mode that SimpleLedTorchApplication reads at start, so these asserts see
        // exactly what the next launch would load.
        return app.getSharedPreferences(SettingActivity.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private static int shownImage(ImageView view) {
        // The resource id the shown drawable was created from, so the on, off or disabled image
        // can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The selection callback is delivered through the main looper, so it is idled before the
        // caller checks Global or the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesLandInGlobalAndPreferences() {
        SettingActivity settings = openSettings(true);
        ImageView useScreen = settings.findViewById(R.id.useScreenToggleBtn);
        // The toggle starts off; each click flips Global.GlobalSetFlashLight, saves it and
        // isSetScreenLight, and swaps the image between on_btn and off_btn.
        assertEquals(R.drawable.off_btn, shownImage(useScreen));
        useScreen.performClick();
        assertTrue(Global.GlobalSetFlashLight);
        assertTrue(prefs().getBoolean("GlobalSetFlashLight", false));
        assertTrue(prefs().getBoolean("isSetScreenLight", false));
        assertEquals(R.drawable.on_btn, shownImage(useScreen));
        useScreen.performClick();
        assertFalse(Global.GlobalSetFlashLight);
        // The default true makes this pass only if false was actually stored, not merely missing.
        assertFalse(prefs().getBoolean("GlobalSetFlashLight", true));
        assertEquals(R.drawable.off_btn, shownImage(useScreen));

        // The other two toggles follow the same pattern, each with its own Global field and a
        // second preference key.
        settings.findViewById(R.id.flashScreenToggleBtn).performClick();
        assertTrue(Global.GlobalSetFlashScreenLight);
        assertTrue(prefs().getBoolean("GlobalSetFlashScreenLight", false));
        assertTrue(prefs().getBoolean("isFlashScreen", false));

        settings.findViewById(R.id.discopatternToggleBtn).performClick();
        assertTrue(Global.GlobalSetDiscoLight);
        assertTrue(prefs().getBoolean("GlobalSetDiscoLight", false));
        assertTrue(prefs().getBoolean("isUsePatterns", false));
    }

    @Test
    public void spinnersSaveToneAndFrequencyAndPreviewAChangedToneOnce() {
        SettingActivity settings = openSettings(true);
        Spinner tone = settings.findViewById(R.id.tone_spinner);
        // Position 0 is the tone Global starts with, so selecting it must not create a player;
        // moving to 4 saves the index and previews housesiren once, playing but not looping.
        select(tone, 0);
        assertNull(settings.mp);
        select(tone, 4);
        assertEquals(4, Global.GlobalTone);
        assertEquals(4, prefs().getInt("GlobalTone", -1));
        assertEquals(R.raw.housesiren, shadowOf(settings.mp).getSourceResId());
        assertTrue(settings.mp.isPlaying());
        assertFalse(settings.mp.isLooping());

        // Frequency position 4 stores the index 4 in strobe_Frequency and the array value 30 in
        // GlobalStrobeFrequency, in both Global and the preferences.
        select(settings.findViewById(R.id.strobeFrequency_spinner), 4);
        assertEquals(30, Global.GlobalStrobeFrequency);
        assertEquals(4, Global.strobe_Frequency);
        assertEquals(30, prefs().getInt("GlobalStrobeFrequency", -1));
        assertEquals(4, prefs().getInt("strobe_Frequency", -1));
    }

    @Test
    public void nextStartReadsTheSettingsBack() {
        SettingActivity settings = openSettings(true);
        settings.findViewById(R.id.useScreenToggleBtn).performClick();
        settings.findViewById(R.id.discopatternToggleBtn).performClick();
        select(settings.findViewById(R.id.tone_spinner), 6);
        // Position 0 holds the value 0, the steady-torch case that MainActivityTest checks.
        select(settings.findViewById(R.id.strobeFrequency_spinner), 0);

        // Each field that is restored gets a value the preferences don't hold, -1 for the ints, so
        // the asserts pass only if onCreate really reloads them; the flash-screen pair was never
        // toggled and must read back false.
        Global.GlobalSetFlashLight = Global.GlobalSetDiscoLight = false;
        Global.GlobalTone = Global.GlobalStrobeFrequency = Global.strobe_Frequency = -1;
        SettingActivity.isSetScreenLight = SettingActivity.isUsePatterns = false;
        ((SimpleLedTorchApplication) app).onCreate();

        assertTrue(Global.GlobalSetFlashLight && SettingActivity.isSetScreenLight);
        assertTrue(Global.GlobalSetDiscoLight && SettingActivity.isUsePatterns);
        assertFalse(Global.GlobalSetFlashScreenLight || SettingActivity.isFlashScreen);
        assertEquals(6, Global.GlobalTone);
        assertEquals(0, Global.GlobalStrobeFrequency);
        assertEquals(0, Global.strobe_Frequency);
    }

    @Test
    public void withoutFlashTheFlashSettingsAreDisabledAndGrey() {
        // The use-screen and flash-screen toggles must be disabled and show desable_btn, the
        // frequency spinner is disabled, and their three rows turn LTGRAY; the disco toggle needs
        // no flash and stays enabled.
        SettingActivity settings = openSettings(false);
        for (int toggle : new int[]{R.id.useScreenToggleBtn, R.id.flashScreenToggleBtn}) {
            ImageView view = settings.findViewById(toggle);
            assertFalse(view.isEnabled());
            assertEquals(R.drawable.desable_btn, shownImage(view));
        }
        assertFalse(settings.findViewById(R.id.strobeFrequency_spinner).isEnabled());
        for (int row : new int[]{R.id.layout_useScreen, R.id.layout_flashScreen, R.id.layout_strobe}) {
            assertEquals(Color.LTGRAY, ((ColorDrawable) settings.findViewById(row).getBackground()).getColor());
        }
        assertTrue(settings.findViewById(R.id.discopatternToggleBtn).isEnabled());
    }

    @Test
    public void backReturnsToTheMainScreen() {
        SettingActivity settings = openSettings(false);
        assertReportsAppVersion();
        // Back must return to MainActivity with CLEAR_TOP and finish, like the home buttons of the
        // other screens.
        settings.onBackPressed();
        assertBackOnMain(settings);
    }
}
