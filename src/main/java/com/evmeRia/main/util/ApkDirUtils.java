/*
 * Keeps the backup folder path in a private preferences file under a single key. getApkDir falls
 * back to an AppShare folder at the external storage root until saveDirectory has stored another
 * path.
 */
package com.evmeRia.main.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The backup folder: the one chosen in DirectoryChooser, or AppShare on external storage.
 */
public class ApkDirUtils {

	private static final String PREFS_NAME = "apkdir";
	private static final String KEY_DIR = "KEY_DIR";

	public static String getApkDir(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_DIR,
				new File(Environment.getExternalStorageDirectory(), "AppShare").getPath());
	}

	public static void saveDirectory(Context context, String path) {
		// commit writes synchronously, so a getApkDir call made right after this one already
		// returns the new path.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DIR, path).commit();
	}
}
