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
    	// Type 1 is requested until it is shown, then type 2. Once both are shown, the next tick
    	// stops the timer.
    	if (!this.owner.firstShown){
    		this.owner.showAd(1);
    	}else if (!this.owner.secondShown){
    		this.owner.showAd(2);
    	}else{
    		this.owner.stopTimer();
    	}
    }
}
