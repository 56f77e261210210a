/*
 * Base class for the activity tests. start launches MainActivity under Robolectric with or without
 * a camera flash; press, nextStarted and open then drive it, and assertBackOnMain checks the way
 * home. The DeviceCamera shadow stands in for Camera in every subclass, and its flash-mode log is
 * cleared before each test, so DeviceCamera.led shows only that test's writes.
 */
package com.miteren.simpleledtorch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.miteren.simpleledtorch.BuildConfig;
import com.miteren.simpleledtorch.SimpleLedTorchApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the tests share: the app started as a user starts it, with or without a flash (the camera
 * permission granted and FEATURE_CAMERA_FLASH reported), and the screens its buttons open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public abstract class AppTest {
    /**
     * Tests cast this instance to SimpleLedTorchApplication to reach its trackers.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpDevice() {
        DeviceCamera.flashModes.clear();
        // Each MediaPlayer data source gets a 500 ms duration and no preparation delay, so the
        // shadow player has media info for any tone the screens load.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    MainActivity start(boolean flash) {
        // The feature is set before the activity is built, so it is already reported when setup()
        // runs the lifecycle.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Takes the permission request's started intent off the queue, so later nextStarted calls
        // see only what the buttons open.
        nextStarted(activity); // the permission request
        // Without a flash the request stays unanswered; tests that need a refusal or a late grant
        // answer it themselves.
        if (flash) {
            grantCamera();
        }
        return activity;
    }

    /** Answers the app's camera request (code 68) as a user who grants it. */
    void grantCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(68, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Checks that the screen views went to analytics with the app's own version. */
    void assertReportsAppVersion() {
        // getTracker returns the cached instance, so this reads the same tracker that any earlier
        // caller received.
        assertEquals(BuildConfig.VERSION_NAME, ((SimpleLedTorchApplication) app)
                .getTracker(SimpleLedTorchApplication.TrackerName.APP_TRACKER).get("&av"));
    }

    void press(int id) {
        activity.findViewById(id).performClick();
    }

    Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Presses a main-screen button, checks the screen it opens, and starts that screen. */
    <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        press(button);
        Intent intent = nextStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Checks that the screen went back to MainActivity and closes. */
    static void assertBackOnMain(Activity screen) {
        // The flags must equal CLEAR_TOP exactly, so no other flag may be set, and isFinishing
        // shows that finish() ran.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(screen.isFinishing());
    }
}
