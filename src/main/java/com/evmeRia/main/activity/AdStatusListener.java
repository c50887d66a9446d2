/*
 * Ad listener bound to a MainActivity whose close and load-failure callbacks have empty bodies, so
 * neither ad event changes any state.
 */
package com.evmeRia.main.activity;

import com.google.android.gms.ads.AdListener;

class AdStatusListener extends AdListener {
    final MainActivity activity;

    AdStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
