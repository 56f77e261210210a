/*
 * Drives MainActivity's buttons, dialogs and lifecycle through AppTest and checks their effects:
 * the LED modes DeviceCamera records, the intents each button starts, the MediaPlayer state,
 * toasts and dialogs. A test that needs a setting writes Global before start, so the value is in
 * place when the activity runs. Going offline is done by clearing the shadow ConnectivityManager's
 * active network.
 */
package com.miteren.simpleledtorch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.miteren.simpleledtorch.R;
import com.miteren.simpleledtorch.setting.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class MainActivityTest extends AppTest {
    /**
     * The toast text is compared exactly, so any change to its wording breaks the offline checks.
     */
    private static final String OFFLINE = "please check your internet connection try again later";

    private void goOffline() {
        // With no active network, a check through ConnectivityManager finds nothing connected for
        // the rest of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void startAsksForTheCameraAndOpensItOnGrant() {
        // Starting without a flash leaves the request unanswered, so its code and permission can
        // be read from the shadow activity.
        start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(68, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNotNull(activity.findViewById(R.id.adView));
        assertReportsAppVersion();

        // The flash is reported only now and the grant arrives after start, so the torch check
        // shows that a late grant still opens the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        grantCamera();
        press(R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.led());

        press(R.id.fdIcon);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens over several frames; each pass advances its scroller and the main
        // looper by one 16 ms frame, capped at 100 frames (1.6 s), so a drawer that never opens
        // fails the assert instead of looping forever.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.LEFT); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void refusedCameraShowsAToastAndKeepsTheLedOff() {
        start(false);
        // A denial shows the permission text followed by CAMERA, and with no camera the flash
        // button falls back to the white screen.
        activity.onRequestPermissionsResult(68, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_camera) + "CAMERA", ShadowToast.getTextOfLatestToast());
        press(R.id.flash_light);
        assertEquals(LedFunctioningActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void flashLightTogglesTheLed() {
        start(true);
        press(R.id.flash_light);
        // Each press flips the LED, read as the last flash mode written, and in this mode no
        // screen opens.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.led());
        press(R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, DeviceCamera.led());
        assertNull(nextStarted(activity));
    }

    @Test
    public void flashLightWithTheUseScreenSettingOpensTheScreenLight() {
        // With the use-screen setting on, the flash button opens the white screen even when a
        // flash exists, and torch is not the last mode written.
        Global.GlobalSetFlashLight = true;
        start(true);
        press(R.id.flash_light);
        assertEquals(LedFunctioningActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(Camera.Parameters.FLASH_MODE_TORCH.equals(DeviceCamera.led()));
    }

    @Test
    public void toneAlertWithFlashLightsTheLedAndLoopsTheChosenTone() {
        // Tone index 3, the same index SettingActivity's tone spinner stores in Global.GlobalTone,
        // must load firesiren and loop it while the torch is on.
        Global.GlobalTone = 3;
        start(true);
        press(R.id.tone_alert);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.led());
        ShadowMediaPlayer player = shadowOf(activity.mp);
        assertEquals(R.raw.firesiren, player.getSourceResId());
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());

        // The second press turns the LED off and releases the player, leaving it in END.
        press(R.id.tone_alert);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, DeviceCamera.led());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void toneAlertWithTheFlashScreenSettingOpensTheAlertScreen() {
        Global.GlobalSetFlashScreenLight = true;
        start(true);
        press(R.id.tone_alert);
        Intent intent = nextStarted(activity);
        assertEquals(ToneAlertActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing extra fails this assert.
        assertEquals(1, intent.getIntExtra("toneAlert", 0));
    }

    @Test
    public void strobeSwitchesTheLedUntilTheNextPress() throws Exception {
        start(true);
        press(R.id.strobe);
        // The strobe runs on activity.tr. After 400 ms at the default frequency the log must hold
        // an OFF that is not the first entry and a TORCH after that OFF, so there was at least one
        // on, off, on cycle and not just one switch.
        Thread strobe = activity.tr;
        assertTrue(strobe.isAlive());
        Thread.sleep(400);
        int firstOff = DeviceCamera.flashModes.indexOf(Camera.Parameters.FLASH_MODE_OFF);
        assertTrue(firstOff > 0);
        assertTrue(DeviceCamera.flashModes.subList(firstOff, DeviceCamera.flashModes.size())
                .contains(Camera.Parameters.FLASH_MODE_TORCH));

        // The next press must end the thread within one second and leave OFF as the last write.
        press(R.id.strobe);
        strobe.join(1000);
        assertFalse(strobe.isAlive());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, DeviceCamera.led());
    }

    @Test
    public void strobeAtFrequencyZeroIsASteadyTorch() {
        // A frequency of 0 starts no thread, so tr stays null, and only lights the torch.
        Global.GlobalStrobeFrequency = 0;
        start(true);
        press(R.id.strobe);
        assertNull(activity.tr);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.led());
    }

    @Test
    public void settingsIconOpensTheSettings() {
        start(false);
        press(R.id.settingClass);
        assertEquals(SettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void contactUsEntriesEmailTheirAddresses() {
        start(false);
        // Each of the four contact entries, in order, must start a SENDTO intent with its own
        // mailto address and subject; the dialog is opened again for each entry because a tap
        // closes it.
        String[][] mails = {
                {"help@torchapp.example", "Need Help"},
                {"feedback@torchapp.example", "User Feedback"},
                {"suggestion@torchapp.example", "Suggestion"},
                {"love@torchapp.example", "Sharing my Love"}};
        for (int entry = 0; entry < mails.length; entry++) {
            press(R.id.img_ContactUs);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(4, dialog.getListView().getAdapter().getCount());
            shadowOf(dialog).clickOnItem(entry);
            assertFalse(dialog.isShowing());
            Intent mail = nextStarted(activity);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:" + mails[entry][0], mail.getDataString());
            assertEquals(mails[entry][1], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void moreAppsOpensTheAppsPageOnlyWhenConnected() {
        start(false);
        // While connected the button starts a VIEW intent for the apps page; after goOffline the
        // same press starts nothing and shows OFFLINE.
        press(R.id.img_MoreApp);
        Intent page = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://torchapp.example/m/allapps.html", page.getDataString());

        goOffline();
        press(R.id.img_MoreApp);
        assertNull(nextStarted(activity));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopAdsOffersTheUpgradeWhenConnected() {
        start(false);
        press(R.id.img_StopAdd);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative closes the dialog without opening anything; idling the main looper lets the
        // dialog's queued dismissal run before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(activity));

        press(R.id.img_StopAdd);
        // Positive opens the upgrade page once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://torchapp.example/m/SimpleLEDTorchPro.html", nextStarted(activity).getDataString());

        goOffline();
        press(R.id.img_StopAdd);
        // Offline, the button only shows the toast.
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // a recreated screen (rotation) holds no dialog of the one before
        assertNull(controller.recreate().get().dialog);
    }

    @Test
    public void backAsksBeforeExiting() {
        start(false);
        // Back shows an exit dialog: btn_no closes it and keeps the activity, btn_yes finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingStopsStrobeSoundAndLedAndReleasesTheCamera() throws Exception {
        start(true);
        press(R.id.strobe);
        Thread strobe = activity.tr;
        // The checks follow pause() with no join, so the strobe thread must already be stopped and
        // the LED off when onPause returns.
        controller.pause();
        assertFalse(strobe.isAlive());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, DeviceCamera.led());

        controller.resume();
        // Pausing during a tone also releases the player (END) and turns the LED off.
        press(R.id.tone_alert);
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, DeviceCamera.led());

        controller.stop();
        // stop() must release the camera and null the private field, read by reflection; after
        // restart and resume the flash button lights the torch again, so the camera is opened
        // anew.
        assertNull(ReflectionHelpers.getField(activity, "camera"));
        controller.restart().resume();
        press(R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, DeviceCamera.led());
    }
}
