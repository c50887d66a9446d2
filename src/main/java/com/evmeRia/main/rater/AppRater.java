/*
 * Counts app launches in the "apprater" preferences. From the fifth launch on, it asks the user to
 * rate the app; on earlier launches it starts an update check instead.
 */
package com.evmeRia.main.rater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.evmeRia.main.update.UpdateChecker;

public class AppRater {

	/**
	 * Static so that RateNowListener can start the store activity from it.
	 */
	static Activity activity;

	public AppRater(Activity activity) {
		AppRater.activity = activity;
		countLaunch();
	}

	private static void showRateDialog(Activity context, String message,
			SharedPreferences.Editor editor) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("App Share");
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.setPositiveButton("Rate Us", new RateNowListener(editor));
		dialog.setNegativeButton("Cancel", new RateCancelListener(editor));

		dialog.create().show();
	}

	private void countLaunch() {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong("KEY_LAUNCH_COUNT", 0) + 1;
		editor.putLong("KEY_LAUNCH_COUNT", launchCount);
		// Example: a stored 4 becomes 5 here and the dialog shows. Only the dialog's two buttons
		// reset the count, so dismissing it any other way shows the dialog again on every later
		// launch.
		if (launchCount >= 5) {
			String message = "If you enjoy the app, Please take a moment to rate the application and tell us your experience.";
			message += "\nWe appreciate your support!";

			showRateDialog(activity, message, editor);
		} else {
			new UpdateChecker(activity);
		}
		// Runs after the dialog is shown but before the user answers, which saves the new count; a
		// button press later writes 0 through this same editor.
		editor.commit();

	}
}
