/*
 * Checks that the banner was asked to load once startup is over. It then drives
 * InterstitialManager's timer task by hand to see each interstitial shown once, in order, and the
 * timer dropped afterwards.
 */
package com.evmeRia.main.ads;

import static com.evmeRia.test.AppScreen.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.evmeRia.main.R;
import com.evmeRia.main.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerLoadsAndEachInterstitialShowsOnceAfterStart() throws Exception {
        MainActivity activity = launch();
        // 3500 ms carries the main looper past the 3 s startup delay before the banner is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0);
        assertNotNull(banner.request);

        // The manager is a private field of the activity, read by reflection so the ticks act on
        // the instance the activity uses.
        InterstitialManager manager = ReflectionHelpers.getField(activity, "interstitialManager");
        AdTimerTask tick = new AdTimerTask(manager);
        // Each run() is one tick: the first shows firstAd, the second shows secondAd without
        // repeating firstAd, and the third clears the timer field.
        tick.run();
        assertTrue(manager.firstShown);
        assertEquals(1, manager.firstAd.timesShown);
        tick.run();
        assertEquals(1, manager.firstAd.timesShown);
        assertEquals(1, manager.secondAd.timesShown);
        tick.run();
        // The Object cast fixes getField's generic return type so that assertEquals(Object,
        // Object) is chosen.
        assertEquals(null, (Object) ReflectionHelpers.getField(manager, "timer"));
    }
}
