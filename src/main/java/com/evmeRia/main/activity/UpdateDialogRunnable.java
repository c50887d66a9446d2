/*
 * Builds and shows a cancelable dialog that asks the user to download the latest version, with
 * Update and Cancel buttons handled by separate listener classes.
 */
package com.evmeRia.main.activity;

import android.app.AlertDialog;

class UpdateDialogRunnable implements Runnable {
    final MainActivity activity;

    UpdateDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog context is the static MainActivity.instance, not the activity field, so that
        // static must refer to a live activity when this runs.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.instance);
        alertDialog.setTitle("App Share");
        alertDialog.setMessage("Download Latest Version !!" +
                "\nLatest version of the app is available on play-store. Please download the latest version and enjoy the application." +
                "\nThanks");

        // Because the dialog is cancelable, the back key also dismisses it; both listeners receive
        // this runnable as their owner.
        alertDialog.setCancelable(true).setPositiveButton("Update", new UpdateClickListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this));

        alertDialog.create().show();
    }
}
