/*
 * Handles the rate dialog's Rate Us button: it opens the store page for AppConfig.packageName
 * through the static AppRater.activity, resets the launch count to 0 and closes the dialog.
 */
package com.evmeRia.main.rater;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evmeRia.main.util.AppConfig;

final class RateNowListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	RateNowListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppRater.activity
				.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ AppConfig.packageName)));
		// The editor is the one AppRater created, so this write goes to the "apprater"
		// preferences.
		editor.putLong("KEY_LAUNCH_COUNT", 0);
		editor.commit();
		dialog.cancel();
	}
}
