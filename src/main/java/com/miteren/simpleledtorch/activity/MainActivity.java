/*
 * Android home screen for a torch app that sends taps on its tiles to features: toggling the
 * camera flash, a looping siren played with the flash on, a flash strobe on a worker thread, and
 * screens for screen light and disco modes. It also sends analytics hits for the screen and for
 * each tile, loads banner and interstitial ads in the free build, offers email and web links, and
 * asks before exiting on back. The camera is opened in onStart and after camera permission is
 * granted, and released in onStop, so every flash method must cope with a null camera. Values in
 * Global choose the strobe timing, the tone, and whether screen-light screens replace the flash.
 */
package com.miteren.simpleledtorch.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miteren.simpleledtorch.BuildConfig;
import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.SimpleLedTorchApplication;
import com.miteren.simpleledtorch.model.ListItemModel;
import com.miteren.simpleledtorch.setting.Global;
import com.miteren.simpleledtorch.setting.Settings;
import com.miteren.simpleledtorch.utils.DetectInternet;
import com.miteren.simpleledtorch.utils.EmailTasks;
import com.miteren.simpleledtorch.widget.CustomDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import settings.FlavorSettings;

/**
 * Extends the permission helper activity so askPermissions and isPermissionGranted are available,
 * and acts as the one click listener for every tile and icon.
 */
public class MainActivity extends ActivityManagePermission implements View.OnClickListener {
    AlertDialog.Builder alert;
    AlertDialog dialog;
    ImageView fdLogo, settingClass;
    LinearLayout flashLight, tonAlert, discoLight, whiteScreen, strobe, img_ContactUs, img_MoreApp, img_StopAdd, setting;
    DrawerLayout drawerLayout;
    /**
     * Fades a tapped view from full opacity to 60%; onClick and both exit-dialog buttons start it.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.6F);
    Tracker t;
    Typeface tf;
    MediaPlayer mp;
    DetectInternet cd;
    private InterstitialAd interstitial;
    /**
     * The simple class name, used as the analytics screen name, inside event labels and as a log
     * tag.
     */
    String tag = getClass().getSimpleName();
    /**
     * Holds only the result of the latest connectivity check; each check overwrites it.
     */
    Boolean isInternetPresent = false;
    Context mContext;
    /**
     * Cached when the camera opens and refreshed by turnOnFlash and turnOffFlash; StroboRunner
     * also uses this same object for its off state.
     */
    Camera.Parameters params;
    /**
     * Set only in the permission-granted callback, so it stays false without camera permission and
     * the flash and tone tiles then open their fallback screens.
     */
    private boolean hasFlash;
    /**
     * Records whether turnOnFlash last took effect; the toggles in forFlashLight, forToneAlert and
     * forStrobe read it to decide which way to switch.
     */
    private boolean isFlashOn;
    private Camera camera;
    StroboRunner sr;
    /**
     * A non-null thread means a strobe was started and has not yet been stopped by one of the tile
     * handlers, turnOnOff or onPause.
     */
    Thread tr;

    @Override
    public void onBackPressed() {
        // Back does not finish at once; it closes the drawer and shows the exit dialog.
        backButtonHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        mContext = this;
        cd = new DetectInternet(getApplicationContext());

        String fontPath = "font/Roboto-Light.ttf";
        tf = Typeface.createFromAsset(getAssets(), fontPath);

        // The tracker is stored in a field before any click can happen, because
        // buttonClickAnalyticMethod sends through it.
        t = ((SimpleLedTorchApplication) getApplication()).getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER);
        googleAnalytics(t);
        // setUpAd creates the interstitial in every build, so displayInterstitial can call
        // isLoaded without a null check.
        setUpAd();
        initView();
        // Runs after initView because img_StopAdd is only bound there; builds other than the free
        // one hide the stop-ad tile.
        if (FlavorSettings.BUILD_TYPE != FlavorSettings.BUILD_TYPE_FREE) {
            img_StopAdd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Every tap fades first; each tile then sends an analytics event named after itself before
        // its action, while the drawer icon and settingClass send none.
        v.startAnimation(buttonClick);
        switch (v.getId()) {
            case R.id.flash_light:
                buttonClickAnalyticMethod("FlashLight");
                forFlashLight();
                break;
            case R.id.img_ContactUs:
                buttonClickAnalyticMethod("ContactUs");
                contactUs();
                break;
            case R.id.img_MoreApp:
                buttonClickAnalyticMethod("MoreApp");
                checkInternetConnectionForMoreApp();
                break;
            case R.id.img_StopAdd:
                buttonClickAnalyticMethod("StopAd");
                checkInternetConnectionForStopAd();
                break;
            case R.id.tone_alert:
                buttonClickAnalyticMethod("ToneAlert");
                forToneAlert();
                break;
            case R.id.disco_light:
                buttonClickAnalyticMethod("DiscoLight");
                forDiscoLight();
                break;
            case R.id.white_screen:
                buttonClickAnalyticMethod("WhiteScreen");
                forWhiteScreen();
                break;
            case R.id.strobe:
                buttonClickAnalyticMethod("Strobe");
                forStrobe();
                break;
            case R.id.settings:
                buttonClickAnalyticMethod("Settings");
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.fdIcon:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            // Opens the same settings screen as the settings tile, but without an analytics event.
            case R.id.settingClass:
                Intent i1 = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i1);
                break;
        }

    }


    void initView() {
        fdLogo = findViewById(R.id.fdIcon);
        settingClass = findViewById(R.id.settingClass);
        img_ContactUs = findViewById(R.id.img_ContactUs);
        img_MoreApp = findViewById(R.id.img_MoreApp);
        img_StopAdd = findViewById(R.id.img_StopAdd);
        drawerLayout = findViewById(R.id.drawer_layout);
        flashLight = findViewById(R.id.flash_light);
        tonAlert = findViewById(R.id.tone_alert);
        discoLight = findViewById(R.id.disco_light);
        whiteScreen = findViewById(R.id.white_screen);
        strobe = findViewById(R.id.strobe);
        setting = findViewById(R.id.settings);

        fdLogo.setOnClickListener(this);
        img_ContactUs.setOnClickListener(this);
        img_MoreApp.setOnClickListener(this);
        img_StopAdd.setOnClickListener(this);
        flashLight.setOnClickListener(this);
        tonAlert.setOnClickListener(this);
        discoLight.setOnClickListener(this);
        whiteScreen.setOnClickListener(this);
        strobe.setOnClickListener(this);
        setting.setOnClickListener(this);
        settingClass.setOnClickListener(this);


        // The permission request is made at the end of each onCreate; the grant callback is what
        // sets hasFlash.
        permissionForCamera();

    }


    public void permissionForCamera() {
        // Asks for CAMERA through the helper; the result arrives in the callback below, and 68 is
        // the request code given to it.
        askPermissions(new String[]{Manifest.permission.CAMERA})
                .setPermissionResult(new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        // Checks the grant again before reading the flash feature and opening the
                        // camera.
                        boolean isGranted = isPermissionGranted(MainActivity.this, Manifest.permission.CAMERA);
                        if (isGranted) {
                            hasFlash = getApplicationContext().getPackageManager()
                                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                            // Opens the camera here because the getCamera in onStart may have run
                            // before the grant, when opening could fail and leave the camera null.
                            getCamera();
                        } else {
                            Log.e(tag, "permission not granted::");
                        }
                    }

                    @Override
                    public void permissionNotGranted() {
                        // The message is the localized text with the literal "CAMERA" appended.
                        Toast.makeText(getApplicationContext(), mContext.getString(R.string.permission_camera) + "CAMERA", Toast.LENGTH_SHORT).show();
                    }
                }).requestPermission(68);
    }

    //click events part start here
    void contactUs() {
        // The order of these four entries must match the positions 0 to 3 handled in
        // returnItemPos.
        ArrayList<ListItemModel> listModel = new ArrayList<>();
        listModel.add(new ListItemModel(getString(R.string.ask_for_help), R.drawable.sdk_askhelp_btn));
        listModel.add(new ListItemModel(getString(R.string.feedback), R.drawable.sdk_feedback_btn));
        listModel.add(new ListItemModel(getString(R.string.suggesstion), R.drawable.sdk_sugession_btn));
        listModel.add(new ListItemModel(getString(R.string.share_your_love), R.drawable.sdk_sharelove_btn));
        CustomDialog mCustomDialog = new CustomDialog();
        mCustomDialog.ListDialog(this, getString(R.string.contact_uS), listModel, new CustomDialog.onSelectItem() {
            @Override
            public void returnItemPos(int which) {
                // Each position opens an email with a fixed recipient and subject; any other
                // position does nothing.
                switch (which) {
                    case 0:
                        EmailTasks.email(MainActivity.this, "help@torchapp.example", "Need Help");
                        break;
                    case 1:
                        EmailTasks.email(MainActivity.this, "feedback@torchapp.example", "User Feedback");
                        break;
                    case 2:
                        EmailTasks.email(MainActivity.this, "suggestion@torchapp.example", "Suggestion");
                        break;
                    case 3:
                        EmailTasks.email(MainActivity.this, "love@torchapp.example", "Sharing my Love");
                        break;
                }
            }
        });
    }

    void moreApp() {
        // This local tracker shadows the field. Because onClick has already sent a "MoreApp"
        // event, one tap records two events with different labels.
        Tracker t = ((SimpleLedTorchApplication) getApplication()).getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setAction("Click")
                .setCategory(getString(R.string.app_name) + "/MoreApp")
                .setLabel(getString(R.string.app_name) + "/com.miteren.simpleledtorch/" + FlavorSettings.PLATFORM + "/" + tag + "/MoreAppButton").build());

        // Reached only when the connectivity check passed; the page opens in whatever app handles
        // ACTION_VIEW.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://torchapp.example/m/allapps.html"));
        startActivity(webIntent);
    }

    void stopAd() {
        Tracker t = ((SimpleLedTorchApplication) getApplication()).getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setAction("Click")
                .setCategory(getString(R.string.app_name) + "/StopAd")
                .setLabel(getString(R.string.app_name) + "/com.miteren.simpleledtorch/" + FlavorSettings.PLATFORM + "/" + tag + "/StopAdButton").build());
        // The builder and the shown dialog are kept in fields; ok opens the pro version page and
        // Cancel only closes.
        alert = new AlertDialog.Builder(this);
        alert.setTitle(this.getString(R.string.remove_ads));
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage(this.getString(R.string.title_upgrade_to_premium));

        alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://torchapp.example/m/SimpleLEDTorchPro.html"));

                startActivity(browserIntent);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Left empty because an AlertDialog closes itself when one of its buttons is tapped.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog = alert.show();
    }
    //click events part end here

    //analytics part start here
    public void googleAnalytics(Tracker tracker) {
        // Sends one app-view hit per onCreate, tagged with the class name and version name.
        tracker.setScreenName(tag);
        tracker.setAppName(getString(R.string.app_name));
        tracker.setAppVersion(BuildConfig.VERSION_NAME);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // reportActivityStart here pairs with reportActivityStop in onStop, so the library can
        // time the visit.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Reopens the camera on return, since onStop releases it; getCamera does nothing when a
        // camera is already held.
        getCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Releasing lets other apps use the camera; nulling it makes getCamera reopen it and makes
        // the flash methods return early meanwhile.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * For buttonId "Strobe" the category is "<app name>/Strobe" and the label "<app
     * name>/com.miteren.simpleledtorch/<platform>/MainActivity/Strobe/Button/".
     */
    void buttonClickAnalyticMethod(String buttonId) {
        t.send(new HitBuilders.EventBuilder()
                .setAction("Click")
                .setCategory(getString(R.string.app_name) + "/" + buttonId)
                .setLabel(getString(R.string.app_name) + "/com.miteren.simpleledtorch/" + FlavorSettings.PLATFORM + "/" + tag + "/" + buttonId
                        + "/Button/").build());
    }

    public void displayInterstitial() {
        // Shows the ad only when it has finished loading and Settings allows it; an interstitial
        // never loaded reports not loaded and is skipped.
        if (interstitial.isLoaded() && Settings.canShowIntrentialAd()) {
            interstitial.show();
        }
    }

    //analytics part end here

    //ad part start here
    void setUpAd() {
        // Only the free build gets an ad unit id and load requests, with one AdRequest shared by
        // the banner and the interstitial.
        interstitial = new InterstitialAd(this);
        if (FlavorSettings.BUILD_TYPE == FlavorSettings.BUILD_TYPE_FREE) {
            interstitial.setAdUnitId(getString(R.string.ad_intrential_id));
            AdView adView = this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            interstitial.loadAd(adRequest);
        }else
        {
            Log.e("add","pro no ad, "+FlavorSettings.BUILD_TYPE);
        }
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

    }
    //ad part end here


    //method for backButtonHandler
    public void backButtonHandler() {
        // The drawer is closed first so the dialog does not open over it.
        drawerLayout.closeDrawers();
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.closeOptionsMenu();
        // A transparent window background lets the exit layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setTypeface(tf);
        txtMessage.setText(getString(R.string.message_exit_dialog_box));

        ImageView alertImage = dialog.findViewById(R.id.alertImage);
        //for setting image dynamically
        alertImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));

        Button dismissButton = dialog.findViewById(R.id.btn_yes);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(buttonClick);
                // Finishing leads to onPause, which stops any strobe, releases the player and
                // turns the flash off.
                finish();
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btn_no);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(buttonClick);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //check Internet Connection for stop ad
    void checkInternetConnectionForStopAd() {
        // Both connectivity checks follow one pattern: act only when connected, otherwise show a
        // toast.
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            stopAd();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            Toast.makeText(getApplicationContext(), "please check your internet connection try again later", Toast.LENGTH_SHORT).show();
        }
    }

    //check Internet Connection for more apps
    void checkInternetConnectionForMoreApp() {
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            moreApp();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            Toast.makeText(getApplicationContext(), "please check your internet connection try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on its own thread and keeps switching the flash until stopRunning is set. Callers stop
     * it by setting that flag and dropping the thread reference; onPause also waits for the thread
     * to end, so that the camera is not used or released while it still runs.
     */
    private class StroboRunner implements Runnable {
        /**
         * Volatile so the worker loop sees the flag set from the UI thread on its next check.
         */
        volatile boolean stopRunning = false;
        /**
         * Copied from the global at start; the loop below reads Global.GlobalStrobeFrequency
         * directly each cycle.
         */
        int freq;

        public void run() {
            // paramsOn is a fresh copy from the camera, while paramsOff is the activity's shared
            // params object, switched to off mode here.
            Camera.Parameters paramsOn = camera.getParameters();
            Camera.Parameters paramsOff = params;
            paramsOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            paramsOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            try {
                // With frequency 30 the flash is on for 70 ms and off for 30 ms, a 100 ms cycle;
                // at 100 the on sleep is zero. turnOnOff never starts this runner at frequency 0.
                while (!stopRunning) {
                    camera.setParameters(paramsOn);
                    camera.startPreview();
                    Thread.sleep(100 - Global.GlobalStrobeFrequency);
                    camera.setParameters(paramsOff);
                    camera.startPreview();
                    Thread.sleep(Global.GlobalStrobeFrequency);
                }
            } catch (Throwable re) {
            }
        }
    }


    //-------------------torchOn_method-----------------------------------------
    public void getCamera() {
        // Opens only when no camera is held; if Camera.open throws because the camera is busy or
        // missing, the error is logged and camera stays null.
        if (camera == null) {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (RuntimeException e) {
                Log.e("Camera Error", e.getMessage());
            }
        }
    }

    /*
            * Turning On flash
            */
    public void turnOnFlash() {
        // The guard makes repeated calls do nothing; parameters are read again so the change
        // starts from the camera's current state.
        if (!isFlashOn) {
            // Without a camera it returns and isFlashOn stays false, so the next toggle tries to
            // turn on again.
            if (camera == null || params == null) {
                return;
            }
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isFlashOn = true;
        }
    }

    /*
     * Turning Off flash
     */
    public void turnOffFlash() {
        // Mirror of turnOnFlash: only acts when the flash is on and a camera is held, then stops
        // the preview and clears isFlashOn.
        if (isFlashOn) {
            if (camera == null || params == null) {
                return;
            }
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            isFlashOn = false;
        }
    }

    public void playSound() {

        // Any earlier player is released before a new one is created.
        if (mp != null) {
            mp.release();
        }

        // Plays only while the flash is on or the screen-light setting is set, so a turnOnFlash
        // that failed in forToneAlert leaves the siren silent.
        if (isFlashOn || Global.GlobalSetFlashScreenLight) {
            // Tone values 0 to 8 each pick one of nine raw sounds.
            switch (Global.GlobalTone) {
                case 0:
                    mp = MediaPlayer.create(this, R.raw.alarm);
                    break;
                case 1:
                    mp = MediaPlayer.create(this, R.raw.bombsiren);
                    break;
                case 2:
                    mp = MediaPlayer.create(this, R.raw.emergencysirens);
                    break;
                case 3:
                    mp = MediaPlayer.create(this, R.raw.firesiren);
                    break;
                case 4:
                    mp = MediaPlayer.create(this, R.raw.housesiren);
                    break;
                case 5:
                    mp = MediaPlayer.create(this, R.raw.noisesiren);
                    break;
                case 6:
                    mp = MediaPlayer.create(this, R.raw.policesiren);
                    break;
                case 7:
                    mp = MediaPlayer.create(this, R.raw.schoolsiren);
                    break;
                case 8:
                    mp = MediaPlayer.create(this, R.raw.tornadosiren);
                    break;
            }
        } else {
            Log.e(tag, "torchOff");
            // no fresh player was created, so there is nothing to play
            return;
        }

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        // Plays at full volume on both channels and loops until the player is released by onPause
        // or by the next tile tap.
        mp.setVolume(1f, 1f);
        mp.setLooping(true);
        mp.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the stop flag, then joins, so the worker has ended before turnOffFlash below and
        // before onStop releases the camera.
        if (sr != null || tr != null) {
            sr.stopRunning = true;
            if (tr != null) {
                try {
                    tr.join();
                } catch (InterruptedException e) {
                }
            }
            tr = null;
        }
        if (mp != null) {
            mp.release();
        }
        // Does nothing when isFlashOn is already false.
        turnOffFlash();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void turnOnOff(boolean onOff) {
        // without an opened camera there are no parameters to apply
        if (camera == null || params == null) {
            return;
        }
        // Turning on starts the strobe thread and returns when a frequency is set; with frequency
        // 0 it sets steady torch mode and applies it below.
        if (onOff == true) {
            if (Global.GlobalStrobeFrequency != 0) {
                sr = new StroboRunner();
                sr.freq = Global.GlobalStrobeFrequency;
                tr = new Thread(sr);
                tr.start();
                return;
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }
        // Turning off with a strobe running only sets the stop flag and drops the thread, without
        // waiting; with no strobe it applies off mode.
        if (onOff == false) {
            if (tr != null) {
                sr.stopRunning = true;
                tr = null;
                return;
            }
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // Reached for steady torch on and for off without a strobe.
        camera.setParameters(params);
        camera.startPreview();
    }



    /**
     * Stops any strobe and player and applies off mode, then opens the screen-light activity when
     * there is no flash or the flash-light setting asks for it; otherwise it toggles the flash.
     */
    void forFlashLight() {
        if (sr != null || tr != null) {
            sr.stopRunning = true;
            tr = null;
        }
        if (mp != null) {
            mp.release();
        }
        turnOnOff(false);
        if (!hasFlash) {
            Intent i = new Intent(MainActivity.this, LedFunctioningActivity.class);
            startActivity(i);
        } else if (Global.GlobalSetFlashLight) {
            Intent i = new Intent(MainActivity.this, LedFunctioningActivity.class);
            startActivity(i);
        } else {
            if (isFlashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        }
    }

    /**
     * Extra "toneAlert" 1 marks the siren mode for ToneAlertActivity, while forStrobe sends 2.
     */
    void forToneAlert() {
        if (sr != null || tr != null) {
            sr.stopRunning = true;
            tr = null;
        }

        if (mp != null) {
            mp.release();
        }
        if (!hasFlash) {
            Intent i = new Intent(MainActivity.this, ToneAlertActivity.class);
            i.putExtra("toneAlert", 1);
            startActivity(i);
        } else if (Global.GlobalSetFlashScreenLight) {
            Intent i = new Intent(MainActivity.this, ToneAlertActivity.class);
            i.putExtra("toneAlert", 1);
            startActivity(i);
        } else {
            // The player was already released above on every tap, so a second tap silences the
            // siren and also turns the flash off.
            if (isFlashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
                playSound();
            }
        }
    }

    /**
     * Always opens the disco screen, whatever flash hardware exists.
     */
    void forDiscoLight() {
        if (sr != null || tr != null) {
            sr.stopRunning = true;
            tr = null;
        }
        if (mp != null) {
            mp.release();
        }
        Intent i = new Intent(MainActivity.this, DiscoLightActivity.class);
        startActivity(i);

    }

    void forWhiteScreen() {
        if (sr != null || tr != null) {
            sr.stopRunning = true;
            tr = null;
        }

        if (mp != null) {
            mp.release();
        }
        Intent i = new Intent(MainActivity.this, LedFunctioningActivity.class);
        startActivity(i);
    }

    /**
     * Without a flash the strobe runs on ToneAlertActivity with extra 2. Otherwise it toggles: off
     * turns off the flash and stops the thread, while on lights the torch and turnOnOff(true)
     * either starts the strobe or keeps a steady torch at frequency 0.
     */
    void forStrobe() {
        if (mp != null) {
            mp.release();
        }
        if (!hasFlash) {
            Intent i = new Intent(MainActivity.this, ToneAlertActivity.class);
            i.putExtra("toneAlert", 2);
            startActivity(i);
        } else {
            if (isFlashOn) {
                turnOffFlash();
                turnOnOff(false);
            } else {
                turnOnFlash();
                turnOnOff(true);
            }
        }
    }
}
