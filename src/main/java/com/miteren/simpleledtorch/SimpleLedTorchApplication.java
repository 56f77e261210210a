/*
 * Loads the saved settings into the static fields of Global and SettingActivity when the process
 * starts, so every activity reads them from memory rather than from preferences. It also hands out
 * one analytics Tracker per TrackerName, created the first time a name is asked for and reused
 * after that.
 */
package com.miteren.simpleledtorch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.miteren.simpleledtorch.activity.SettingActivity;
import com.miteren.simpleledtorch.setting.Global;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class SimpleLedTorchApplication extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Cache of trackers keyed by name; it is only read or written inside the synchronized
     * getTracker, so each name maps to one Tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads back what SettingActivity saved; a missing key keeps Global's default.
        SharedPreferences prefs = getSharedPreferences(SettingActivity.MyPREFERENCES, Context.MODE_PRIVATE);
        Global.GlobalSetFlashLight = prefs.getBoolean("GlobalSetFlashLight", false);
        Global.GlobalSetFlashScreenLight = prefs.getBoolean("GlobalSetFlashScreenLight", false);
        Global.GlobalSetDiscoLight = prefs.getBoolean("GlobalSetDiscoLight", false);
        Global.GlobalTone = prefs.getInt("GlobalTone", 0);
        // The defaults 10 and index 2 equal Global's initial values, so a key that was never saved
        // leaves the field as it starts.
        Global.GlobalStrobeFrequency = prefs.getInt("GlobalStrobeFrequency", 10);
        Global.strobe_Frequency = prefs.getInt("strobe_Frequency", 2);
        SettingActivity.isSetScreenLight = prefs.getBoolean("isSetScreenLight", false);
        SettingActivity.isFlashScreen = prefs.getBoolean("isFlashScreen", false);
        SettingActivity.isUsePatterns = prefs.getBoolean("isUsePatterns", false);
    }

    /**
     * Synchronized so that two callers can't both find the key missing and each create a tracker;
     * every later call, including AppTest's version check, returns the cached instance.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
