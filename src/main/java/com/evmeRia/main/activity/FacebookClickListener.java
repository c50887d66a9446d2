/*
 * Handles a click on the ib_facebook icon of MainActivity's share dialog: it plays the click
 * animation, calls shareToFacebook on the activity's shareDialog, then cancels the dialog.
 */
package com.evmeRia.main.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.ImageView;

class FacebookClickListener implements OnClickListener {

    final ImageView icon;
    final Animation animation;
    final Dialog dialog;
    final MainActivity activity;

    FacebookClickListener(MainActivity inOwner,final ImageView inIcon,
            final Animation inAnimation,
            final Dialog inDialog) {
        this.activity = inOwner;
        this.icon = inIcon;
        this.animation = inAnimation;
        this.dialog = inDialog;
    }
    /**
     * Called when a view has been clicked.
     */
    @Override
	public void onClick(View view) {
        icon.startAnimation(animation);
        // Reads the field at click time, so it uses the ShareDialog that showShareDialog last
        // created.
        activity.shareDialog.shareToFacebook();
        dialog.cancel();
    }

}
