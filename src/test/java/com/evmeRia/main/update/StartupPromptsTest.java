/*
 * Seeds the rater's launch count and queues one HTTP reply for the store page. It then launches,
 * idles 3.5 s so the startup prompts appear, and reads or taps the newest AlertDialog. An update
 * dialog appears only when the page's softwareVersion marker holds a newer version. The rate
 * dialog appears from the fifth launch, and either of its buttons sets the stored count back to 0.
 */
package com.evmeRia.main.update;

import static com.evmeRia.test.AppScreen.idle;
import static com.evmeRia.test.AppScreen.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evmeRia.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.httpclient.FakeHttp;

import java.time.Duration;

/**
 * What StartupRunnable starts 3 s after launch: the rate prompt from the 5th launch, the update
 * check before it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {

    /**
     * Mode 0 is MODE_PRIVATE; the app keeps KEY_LAUNCH_COUNT in this same "apprater" file, as the
     * reads after each launch show.
     */
    private static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** Launches with the given earlier launch count and store page, past the 3 s delay. */
    private static MainActivity launchAfter(long launches, String storePage) throws Exception {
        // commit() writes at once, so the count is in place before launch() lets the app read it.
        rater().edit().putLong("KEY_LAUNCH_COUNT", launches).commit();
        // This queued 200 reply answers the update check's request; a page without the marker,
        // such as "", gives no update dialog.
        FakeHttp.addPendingHttpResponse(200, storePage);
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return activity;
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no dialog this returns an empty string, so the startsWith checks fail instead of
        // throwing.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void newerStoreVersionOffersUpdateThatOpensStore() throws Exception {
        // 9.9 is newer than the app's version, which the next test treats as the same as 1.0, so
        // the update dialog shows.
        MainActivity activity = launchAfter(0, "<div itemprop=\"softwareVersion\"> 9.9  </div> </div>");
        assertTrue(latestMessage().startsWith("Download Latest Version"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the app's market page.
        assertEquals("market://details?id=com.evmeRia.main",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionOrPageWithoutMarkerOffersNothing() throws Exception {
        launchAfter(0, "<div itemprop=\"softwareVersion\"> 1.0  </div> </div>");
        assertFalse(latestMessage().startsWith("Download Latest Version"));
        // A second launch in the same test; neither page may lead to the update prompt.
        launchAfter(0, "<html>no version here</html>");
        assertFalse(latestMessage().startsWith("Download Latest Version"));
    }

    @Test
    public void rateDialogFromFifthLaunchAndCancelResetsCount() throws Exception {
        // A stored count of 3 becomes 4 on this launch: below five, so no rate prompt.
        launchAfter(3, "");
        assertEquals(4, rater().getLong("KEY_LAUNCH_COUNT", -1));
        assertFalse(latestMessage().startsWith("If you enjoy the app"));

        // A stored count of 4 becomes 5, the first launch that shows the prompt.
        launchAfter(4, "");
        assertTrue(latestMessage().startsWith("If you enjoy the app"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The negative button writes the count back to 0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, rater().getLong("KEY_LAUNCH_COUNT", -1));
    }

    @Test
    public void rateUsOpensStoreAndResetsCount() throws Exception {
        // A count of 9 makes this the tenth launch, so the prompt still shows after the fifth; the
        // empty page keeps the update dialog away.
        MainActivity activity = launchAfter(9, "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.evmeRia.main",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(0, rater().getLong("KEY_LAUNCH_COUNT", -1));
    }
}
