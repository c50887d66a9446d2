/*
 * Drives the share-app dialog under Robolectric: each test opens the share menu item, taps one
 * icon in the newest dialog and reads the activity that the tap started. A social icon sends the
 * store link straight to its app's package once that package is installed. Email goes through a
 * chooser, and an app that is not installed gives a toast instead.
 */
package com.evmeRia.main.activity;

import static com.evmeRia.test.AppScreen.clickMenu;
import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.evmeRia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.evmeRia.main";

    /**
     * Returns the next started activity's intent, or null when the tap started none, which is how
     * the not-installed case shows.
     */
    private static Intent tapIcon(MainActivity activity, int icon) {
        clickMenu(activity, R.id.action_share_app);
        ShadowDialog.getLatestDialog().findViewById(icon).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachIconSharesTheStoreLinkToItsApp() throws Exception {
        MainActivity activity = launch();
        int[] icons = { R.id.ib_facebook, R.id.ib_twitter, R.id.ib_pintrest, R.id.ib_google_plus };
        String[] packages = { "com.facebook.katana", "com.twitter.android", "com.pinterest",
                "com.google.android.apps.plus" };
        for (int i = 0; i < icons.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            // Installing before each tap matters: without the package the tap takes the
            // not-installed path and tapIcon returns null, as the second test checks.
            shadowOf(activity.getPackageManager()).installPackage(info);
            Intent intent = tapIcon(activity, icons[i]);
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            assertEquals(LINK, intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Email needs no installed package; the started intent is a chooser carrying the mail
        // intent in EXTRA_INTENT.
        Intent chooser = tapIcon(activity, R.id.ib_email);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(LINK, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingAppGivesToast() throws Exception {
        MainActivity activity = launch();
        // This test installs no Twitter package, so no activity starts and the toast names the
        // app.
        assertEquals(null, tapIcon(activity, R.id.ib_twitter));
        assertEquals("Twitter app is not installed.", ShadowToast.getTextOfLatestToast());
    }
}
