/*
 * Dialog button handler that opens the store listing for AppConfig.packageName through a VIEW
 * intent with the market scheme, then dismisses the dialog.
 */
package com.evmeRia.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evmeRia.main.util.AppConfig;

/**
 * Opens the app's store page, then closes the dialog.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable owner;

    UpdateClickListener(UpdateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the activity held by owner. The dialog is dismissed only after startActivity
        // returns.
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + AppConfig.packageName)));
        dialog.dismiss();
    }
}
