package com.evmeRia.main.ads;

import java.util.TimerTask;

/*package*/ class AdTimerTask extends TimerTask {

    final InterstitialManager owner;

    AdTimerTask(InterstitialManager inOwner) {
        super();
        this.owner = inOwner;
    }

    @Override
	public void run() {
    	// Only type 1 is requested here. Once the first ad is shown, the next tick stops the
    	// timer.
    	if (!this.owner.firstShown){
    		this.owner.showAd(1);
    	}else if (!this.owner.secondShown){
    		this.owner.stopTimer();
    	}
    }
}
