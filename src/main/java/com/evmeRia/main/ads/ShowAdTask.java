/*
 * Runs on the UI thread and shows the requested ad only if it is loaded and not yet shown, then
 * marks it shown. An ad that is not loaded yet is asked for again on a later timer tick.
 */
package com.evmeRia.main.ads;

class ShowAdTask implements Runnable {

	final InterstitialManager owner;
	final int adType;

	ShowAdTask(InterstitialManager inMgr, int type) {
		this.owner = inMgr;
		adType = type;
	}

	@Override
	public void run() {

		if (this.adType == 1 && !owner.firstShown) {
			if (owner.firstAd != null && owner.firstAd.isLoaded()) {
				owner.firstAd.show();
				owner.firstShown = true;
			}

		} else if (this.adType == 2 && !owner.secondShown) {
			if (owner.secondAd != null && owner.secondAd.isLoaded()) {
				owner.secondAd.show();
				owner.secondShown = true;
			}
		}
	}
}
