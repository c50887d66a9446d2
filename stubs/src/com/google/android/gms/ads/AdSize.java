// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is fetched.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No width or height here; the library's BANNER is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
