/*
 * Runnable that sets MainActivity.exitPending back to false each time it runs.
 */
package com.evmeRia.main.activity;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
