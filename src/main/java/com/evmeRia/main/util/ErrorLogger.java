/*
 * Sends an error-level message to Logcat under the given tag.
 */
package com.evmeRia.main.util;

import android.util.Log;

public class ErrorLogger {

	public static void log(String tag, String message) {
		Log.e(tag, message);
	}
}
