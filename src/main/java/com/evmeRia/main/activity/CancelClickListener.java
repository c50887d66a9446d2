/*
 * Negative-button handler for the update dialog that only cancels the dialog; the stored owner is
 * not read.
 */
package com.evmeRia.main.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable owner;

    CancelClickListener(UpdateDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
