/*
 * File helpers for readable sizes, storage state and APK backups. createBackupFile names the copy
 * from package info read out of the archive and writes it into the folder ApkDirUtils returns, so
 * both installed-APK sharing and backups go through it.
 */
package com.evmeRia.main.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * A readable size such as "1.25 MB".
	 */
	public static String getFileSize(File file) {
		String[] units = new String[] { "B", "KB", "MB", "GB" };
		double size = file.length();
		int unit = 0;
		// Divides by 1024 until below 1024 or at GB: 1310720 bytes becomes 1280, then 1.25, shown
		// as 1.25 MB; 733 stays 733 B.
		while (size >= 1024 && unit < units.length - 1) {
			size = size / 1024;
			unit++;
		}
		// The #.## pattern keeps at most two decimals and drops trailing zeros, so 1536 bytes
		// reads 1.5 KB.
		return new DecimalFormat("#.##").format(size) + " " + units[unit];
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Copies the APK into the backup folder as "package_versionName.apk", since installed APKs
	 * are all called base.apk. Returns the copy, or null on any failure.
	 */
	public static File createBackupFile(File apk, Context context) {
		try {
			// An archive that can't be parsed gives null info, and the dereference below lands in
			// the catch, so the method returns null.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
			File dir = new File(ApkDirUtils.getApkDir(context));
			// The result isn't checked; when the path is a regular file, opening the output stream
			// fails and null comes back.
			dir.mkdirs();
			// Package org.sample.camera at version 1.0.3 gives org.sample.camera_1.0.3.apk; an
			// existing file of that name is overwritten.
			File backup = new File(dir, info.packageName + "_" + info.versionName + ".apk");
			InputStream in = new FileInputStream(apk);
			OutputStream out = new FileOutputStream(backup);
			try {
				byte[] buffer = new byte[8192];
				int read;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
				out.close();
			}
			return backup;
		} catch (Exception e) {
			ErrorLogger.log("", e.toString());
			return null;
		}
	}
}
