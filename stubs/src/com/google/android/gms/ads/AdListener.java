// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is fetched.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
