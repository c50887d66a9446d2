/*
 * Handles the rate dialog's Cancel button by resetting the stored launch count to 0, so the prompt
 * comes back only after five more launches.
 */
package com.evmeRia.main.rater;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateCancelListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	RateCancelListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.putLong("KEY_LAUNCH_COUNT", 0);
		editor.commit();

		dialog.cancel();
	}

}
