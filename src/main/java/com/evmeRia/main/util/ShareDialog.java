/*
 * Sends the app's store page link as plain text, either straight to one network's app or through a
 * mail chooser. Each network method only supplies a package and a label to shareTo, which checks
 * that the package is installed before it builds the intent. The link comes from
 * AppConfig.packageName, which must be set before any share.
 */
package com.evmeRia.main.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's store link to one network's app, or by e-mail.
 */
public class ShareDialog {

	private Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	private String getStoreLink() {
		return "https://play.google.com/store/apps/details?id=" + AppConfig.packageName;
	}

	private void shareTo(String packageName, String network) {
		// A missing app stops here with a toast naming the network, before any intent is built.
		if (!AppUtils.isAppInstalled(activity, packageName)) {
			AppUtils.showToast(activity, network + " app is not installed.");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// setPackage limits the send to that one app instead of offering every text handler.
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_TEXT, getStoreLink());
		activity.startActivity(intent);
	}

	public void shareToFacebook() {
		shareTo("com.facebook.katana", "Facebook");
	}

	public void shareToTwitter() {
		shareTo("com.twitter.android", "Twitter");
	}

	public void shareToPinterest() {
		shareTo("com.pinterest", "Pinterest");
	}

	public void shareToGooglePlus() {
		shareTo("com.google.android.apps.plus", "Google+");
	}

	public void shareByEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, "App Share");
		intent.putExtra(Intent.EXTRA_TEXT, getStoreLink());
		activity.startActivity(Intent.createChooser(intent, "Send mail"));
	}
}
