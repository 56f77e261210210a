/*
 * Shows the settings screen, where the user turns three options on or off and picks an alert tone
 * and a strobe frequency. Each choice is written both to static fields of Global and to the
 * "MyPrefs" shared preferences. onCreate loads the font, sends a screen view through the app's
 * analytics tracker and calls initView, which binds the views, greys out the flash-dependent
 * controls on devices without a camera flash, and sets each toggle image from Global. A click runs
 * onClick, which animates the view, logs an event and calls the matching toggle method. Picking a
 * new tone plays it once through the mp field, which is released on pause and on back navigation.
 */
package com.miteren.simpleledtorch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.miteren.simpleledtorch.BuildConfig;
import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.SimpleLedTorchApplication;
import com.miteren.simpleledtorch.setting.Global;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import settings.FlavorSettings;

public class SettingActivity extends Activity implements View.OnClickListener {


    //=================================================================Activity variables
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Fades the clicked view from fully opaque to 60% alpha as click feedback; one instance is
     * shared by every click.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.6F);
    /**
     * These static flags, not the Global values, decide which way each toggle method flips. Being
     * static, they keep their values across new instances of this activity within the same
     * process.
     */
    public static Boolean isSetScreenLight = false, isFlashScreen = false, isUsePatterns = false;
    TextView
            text_settings,
            text_useScreen,
            text_torch,
            text_alert,
            text_tone,
            text_flashScreen,
            text_discoLight,
            text_usePattern,
            text_strobe,
            text_strobeFrequency;
    ImageView
            useScreenToggleButton,
            discoPatternToggleButton,
            flashScreenToggleButton;
    Spinner strobeFrequencySpinner, toneSpinner;
    /**
     * Holds at most one preview player; playSound releases any earlier player before it creates
     * the next one.
     */
    MediaPlayer mp;
    //==============================================================Typeface variables
    Typeface tf;
    LinearLayout
            layout_useScreen,
            layout_flashScreen,
            layout_strobe;
    Tracker t;
    /**
     * Resolves to "SettingActivity" and is used both as the analytics screen name and inside event
     * labels.
     */
    String tag = this.getClass().getSimpleName();
    SharedPreferences sharedpreferences;
    /**
     * A single editor, created in initView, is shared by the toggles and both spinner listeners;
     * each change is written with commit().
     */
    SharedPreferences.Editor editor;
    private boolean hasFlash;

    //=================================================================Activity life cycle


    @Override
    public void onBackPressed() {
        // Back does not simply finish this activity; it returns to MainActivity through
        // backButtonHandler.
        backButtonHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //=========================================================================Typeface
        String fontPath = "font/Roboto-Light.ttf";
        // tf must be assigned before initView runs, because initView applies it to every label.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        //// Get tracker.
        t = ((SimpleLedTorchApplication) getApplication()).getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER);
        // The tracker must be fetched first, because both googleAnalytics and later click events
        // send through t.
        googleAnalytics(t);
        initView();
    }
    //===========================================================onCLick event handling

    @Override
    public void onClick(View v) {
        // Plays for any click routed here, including ids the switch ignores.
        v.startAnimation(buttonClick);
        switch (v.getId()) {
            case R.id.useScreenToggleBtn:
                buttonClickAnalyticMethod("SetScreen");
                setLight();
                break;
            case R.id.flashScreenToggleBtn:
                buttonClickAnalyticMethod("SetFlashScreenWithTone");
                setFlashScreenWithTone();
                break;
            case R.id.discopatternToggleBtn:
                buttonClickAnalyticMethod("PatternsDiscoLight");
                setDiscoPattern();
                break;
            default:
                break;
        }
    }

    //===========================================================Initialize Views
    void initView() {
        //===================================================SharedPreeference
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Must run before any listener or toggle can fire, since they all write through editor.
        editor = sharedpreferences.edit();
        //=========================================================Views
        text_settings = findViewById(R.id.settings);
        text_useScreen = findViewById(R.id.useScreen);
        text_torch = findViewById(R.id.torch);
        text_alert = findViewById(R.id.alert);
        text_tone = findViewById(R.id.tone);
        text_flashScreen = findViewById(R.id.flashScreen);
        text_discoLight = findViewById(R.id.discoLight);
        text_usePattern = findViewById(R.id.discoPattern);
        text_strobe = findViewById(R.id.strobe);
        text_strobeFrequency = findViewById(R.id.strobeFrequency);
        text_settings.setTypeface(tf);
        text_useScreen.setTypeface(tf);
        text_torch.setTypeface(tf);
        text_alert.setTypeface(tf);
        text_tone.setTypeface(tf);
        text_flashScreen.setTypeface(tf);
        text_discoLight.setTypeface(tf);
        text_usePattern.setTypeface(tf);
        text_strobe.setTypeface(tf);
        text_strobeFrequency.setTypeface(tf);
        useScreenToggleButton = findViewById(R.id.useScreenToggleBtn);
        flashScreenToggleButton = findViewById(R.id.flashScreenToggleBtn);
        discoPatternToggleButton = findViewById(R.id.discopatternToggleBtn);
        strobeFrequencySpinner = findViewById(R.id.strobeFrequency_spinner);
        toneSpinner = findViewById(R.id.tone_spinner);
        layout_useScreen = findViewById(R.id.layout_useScreen);
        layout_flashScreen = findViewById(R.id.layout_flashScreen);
        layout_strobe = findViewById(R.id.layout_strobe);
        // All three toggles share this activity as their listener; onClick tells them apart by
        // view id.
        useScreenToggleButton.setOnClickListener(this);
        flashScreenToggleButton.setOnClickListener(this);
        discoPatternToggleButton.setOnClickListener(this);
        //=========================================================check if flash is available on this device
        hasFlash = getApplicationContext().
                getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without a flash, the use-screen and flash-screen toggles and the strobe spinner are
        // disabled and their rows greyed, and those two toggles keep the "desable_btn" image
        // instead of reflecting Global. The disco toggle is left enabled.
        if (!hasFlash) {
            useScreenToggleButton.setEnabled(false);
            useScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.desable_btn));
            flashScreenToggleButton.setEnabled(false);
            flashScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.desable_btn));
            strobeFrequencySpinner.setEnabled(false);
            layout_useScreen.setBackgroundColor(Color.LTGRAY);
            layout_flashScreen.setBackgroundColor(Color.LTGRAY);
            layout_strobe.setBackgroundColor(Color.LTGRAY);
        } else {
            //=======================================================Init all Views button image with global variables // SharedPrefs
            if (Global.GlobalSetFlashLight) {
                // Button images are taken from Global here, while the next click flips according
                // to the static flags declared above.
                useScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
            } else {
                useScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
            }
            if (Global.GlobalSetFlashScreenLight) {
                flashScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
            } else {
                flashScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
            }
        }

        // Runs whether or not a flash exists, because the disco toggle is never disabled.
        if (Global.GlobalSetDiscoLight) {
            discoPatternToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
        } else {
            discoPatternToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
        }

        //===========================Set Tone Adepter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.tone_array,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toneSpinner.setAdapter(adapter);
        // The saved index is selected before the listener is attached, so the spinner opens on the
        // stored tone.
        toneSpinner.setSelection(Global.GlobalTone);
        toneSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the spinner reports the selection that is already stored (for example, on
                // its first layout), the positions match and no preview plays; only a real change
                // plays the tone.
                if (Global.GlobalTone != position)
                {
                    playSound(position);
                }
                // The index is saved on every callback, including an unchanged one, so Global and
                // the preferences stay in step.
                Global.GlobalTone = position;
                editor.putInt("GlobalTone", position);
                editor.commit();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //===========================Set Spinner Adepter
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.frequency_array,android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        strobeFrequencySpinner.setAdapter(adapter2);
        // The strobe spinner is restored from the stored index, strobe_Frequency, not from the
        // numeric frequency.
        strobeFrequencySpinner.setSelection(Global.strobe_Frequency);
        strobeFrequencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // The item text must be a plain integer, or parseInt throws NumberFormatException.
                int value = Integer.parseInt(item);
                Global.GlobalStrobeFrequency=value;
                editor.putInt("GlobalStrobeFrequency", value);
                // Two values are kept: the parsed number for use and the list index for restoring
                // the selection. For example, if the item at position 2 read "5",
                // GlobalStrobeFrequency would become 5 and strobe_Frequency 2.
                Global.strobe_Frequency=position;
                editor.putInt("strobe_Frequency", position);
                editor.commit();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }


    //====================================================Play the selected tone once


    public void playSound(int pos) {
        // Releasing first stops a preview that is still playing, so quick reselection never leaves
        // two players running.
        if(mp!=null){
            mp.release();
        }
        // Positions 0 to 8 each pick one raw sound, in the same order as ToneAlertActivity uses
        // for Global.GlobalTone.
        switch (pos){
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
        // The listener's parameter hides the field; it releases the player that just finished.
        mp.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.setVolume(1, 1);
        // With looping off, the preview plays once and then reaches the completion listener above.
        mp.setLooping(false);
        mp.start();
    }


    //====================================================Set Screen Light Button
    public void setLight() {
        // Turning the option on stores true in Global.GlobalSetFlashLight and under both
        // preference keys, commits, updates the static flag, then swaps the image; turning it off
        // does the same with false.
        if (isSetScreenLight) {
            Global.GlobalSetFlashLight = false;
            editor.putBoolean("GlobalSetFlashLight", false);
            editor.putBoolean("isSetScreenLight", false);
            editor.commit();
            isSetScreenLight = false;
            useScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
        } else {
            Global.GlobalSetFlashLight = true;
            editor.putBoolean("GlobalSetFlashLight", true);
            editor.putBoolean("isSetScreenLight", true);
            editor.commit();
            isSetScreenLight = true;
            useScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
        }
    }

    //=================================================Set Set Flash Screen Light With Tone Button
    public void setFlashScreenWithTone() {
        // Same flip-and-persist sequence as setLight, but for the flash-screen-with-tone option.
        if (isFlashScreen) {
            Global.GlobalSetFlashScreenLight = false;
            editor.putBoolean("GlobalSetFlashScreenLight", false);
            editor.putBoolean("isFlashScreen", false);
            editor.commit();
            isFlashScreen = false;
            flashScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
        } else {
            Global.GlobalSetFlashScreenLight = true;
            editor.putBoolean("GlobalSetFlashScreenLight", true);
            editor.putBoolean("isFlashScreen", true);
            editor.commit();
            isFlashScreen = true;
            flashScreenToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
        }
    }

    //================================================Set Disco Light Using pattern Button
    public void setDiscoPattern() {
        // Same flip-and-persist sequence, for the disco pattern option.
        if (isUsePatterns) {
            Global.GlobalSetDiscoLight = false;
            editor.putBoolean("GlobalSetDiscoLight", false);
            editor.putBoolean("isUsePatterns", false);
            editor.commit();
            isUsePatterns = false;
            discoPatternToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.off_btn));
        } else {
            Global.GlobalSetDiscoLight = true;
            editor.putBoolean("GlobalSetDiscoLight", true);
            editor.putBoolean("isUsePatterns", true);
            editor.commit();
            isUsePatterns = true;
            discoPatternToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.on_btn));
        }

    }
    //==============================================GoogleAnalytics tracker
    public void googleAnalytics(Tracker t) {
        // Set screen name.
        t.setScreenName(tag);
        // Screen name, app name and version are set on the tracker before the screen-view hit, so
        // that hit carries them.
        t.setAppName(getString(R.string.app_name));
        t.setAppVersion(BuildConfig.VERSION_NAME);
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    //==============================================GoogleAnalytics start tracker
    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop to mark when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    //===========================================GoogleAnalytics stop tracker
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
//=======================================ButtonClick AnalyticMethod

    void buttonClickAnalyticMethod(String buttonName) {
        // Example label:
        // "<app_name>/com.miteren.simpleledtorch/<PLATFORM>/SettingActivity/SetScreen/Button/".
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setAction("Click")
                .setCategory(getString(R.string.app_name) + "/" + buttonName)
                .setLabel(getString(R.string.app_name) + "/com.miteren.simpleledtorch/" + FlavorSettings.PLATFORM + "/" + tag + "/" + buttonName + "/Button/").build());
    }
    //===========================================Back Button Handler Method

    public void backButtonHandler() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
        // closes the activities above it.
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        if (mp != null) {
            // Any preview sound is released before this screen finishes.
            mp.release();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees any preview sound when the screen leaves the foreground.
        if (mp != null) {
            mp.release();
        }
    }


}
