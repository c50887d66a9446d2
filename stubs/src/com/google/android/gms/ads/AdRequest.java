// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
