// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is fetched.
// The setters keep nothing; loadAd only records the request, so a test can see that the banner
// was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View here; the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void destroy() {
        request = null;
    }
}
