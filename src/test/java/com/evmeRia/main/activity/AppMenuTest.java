/*
 * Drives the menu of the Installed tab's second row under Robolectric. Each test opens the menu,
 * picks an item by index and inspects the intent the activity then starts. Item 1 is app info, 2
 * opens the app, 3 uninstalls and 4 shares the store link; item 0, the backup, is covered by
 * BackupTest.
 */
package com.evmeRia.main.activity;

import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static com.evmeRia.test.AppScreen.names;
import static com.evmeRia.test.AppScreen.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Installed tab's row menu, on the row for Camera (org.sample.camera).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

    private static Intent chooseOnCameraRow(MainActivity activity, int option) {
        // Row 1 holds Camera in the name-sorted list; with false the tap opens the row's menu
        // instead of checking the row.
        tapRow(activity, 1, false);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // Lets the work posted by the click run before the started intent is read.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appInfoOpensDetailsSettings() throws Exception {
        Intent intent = chooseOnCameraRow(launch(), 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:org.sample.camera", intent.getDataString());
    }

    @Test
    public void openStartsLauncherActivity() throws Exception {
        Intent intent = chooseOnCameraRow(launch(), 2);
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertEquals("org.sample.camera/.MainActivity", intent.getComponent().flattenToShortString());
    }

    @Test
    public void uninstallAsksToDeleteAndReloadsOnResult() throws Exception {
        MainActivity activity = launch();
        Intent intent = chooseOnCameraRow(activity, 3);
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:org.sample.camera", intent.getDataString());
        // The device uninstalls the app.
        ComponentName launcher = new ComponentName("org.sample.camera", "org.sample.camera.MainActivity");
        // Removing both the launcher filter and the package makes the fake device look as if the
        // uninstall finished.
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(launcher);
        shadowOf(activity.getPackageManager()).removePackage("org.sample.camera");
        // Delivering RESULT_OK for the delete intent makes the activity reload its list, which
        // then holds only App Share and Notes.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(names(activity).contains("Camera"));
        assertEquals(2, names(activity).size());
    }

    @Test
    public void shareStoreLinkUsesChooser() throws Exception {
        Intent chooser = chooseOnCameraRow(launch(), 4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The real share sits inside the chooser under EXTRA_INTENT and carries the row's own
        // package, not this app's.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=org.sample.camera",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
