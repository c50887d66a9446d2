package com.evmeRia.main.activity;

import com.evmeRia.main.rater.AppRater;

/**
 * On start, creates the rater, then loads ads, then starts the vendor ad SDK.
 */
class StartupRunnable implements Runnable {
    final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AppRater(activity);
        activity.loadAds();
        com.a.a.z.a(activity, "YOUR_APP_ID");
    }
}
