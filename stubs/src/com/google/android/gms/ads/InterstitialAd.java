// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is fetched.
// loadAd marks the ad loaded at once, and show() counts the times it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    public int timesShown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Counts even when not loaded; the library shows only a loaded ad.
     */
    public void show() {
        timesShown++;
    }
}
