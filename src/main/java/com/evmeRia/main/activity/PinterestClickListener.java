/*
 * Handles the Pinterest button of a share dialog. It starts the stored animation on iView, calls
 * activity.shareDialog.shareToPinterest, then cancels the dialog.
 */
package com.evmeRia.main.activity;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shares the app to Pinterest. The animation plays on the stored image view, not on the clicked
 * view, and then the dialog closes.
 */
class PinterestClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView view;
    final Animation animation;
    final Dialog dialog;

    /**
     * The references are kept for the click. activity.shareDialog must already be set when the
     * button is pressed.
     */
    PinterestClickListener(MainActivity activity, ImageView iView, Animation animation, Dialog dialog) {
        this.activity = activity;
        view = iView;
        this.animation = animation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.view.startAnimation(animation);
        activity.shareDialog.shareToPinterest();
        dialog.cancel();
    }
}
