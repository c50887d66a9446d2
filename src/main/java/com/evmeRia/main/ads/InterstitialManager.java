/*
 * Loads two interstitial ads at once and shows them on a timer. AdTimerTask fires after 30 seconds
 * and then every 90, asking for the first ad until it has shown, then for the second. The shown
 * flags are shared between the timer thread and ShowAdTask, which showAd runs on the UI thread.
 * stopTimer ends the schedule.
 */
package com.evmeRia.main.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class InterstitialManager {

	private Activity activity;
	private Timer timer;
	boolean firstShown = false;
	boolean secondShown = false;
	private int delaySeconds = 30;
	private int periodSeconds = 90;
	InterstitialAd firstAd, secondAd;

	public InterstitialManager(Activity ctx) {
		activity = ctx;
		firstShown = false;
		secondShown = false;
		initAds();
	}

	final void showAd(int adType) {
		activity.runOnUiThread(new ShowAdTask(this, adType));
	}

	private void initAds() {

		firstAd = new InterstitialAd(activity);
		firstAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
		AdRequest adRequest1 = new AdRequest.Builder().build();
		firstAd.loadAd(adRequest1);

		secondAd = new InterstitialAd(activity);
		secondAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		secondAd.loadAd(adRequest2);

		timer = new Timer();
		timer.scheduleAtFixedRate(new AdTimerTask(this), delaySeconds * 1000,
				periodSeconds * 1000);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
