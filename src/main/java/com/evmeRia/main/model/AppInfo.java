/*
 * Holds the five values one list row shows for an APK, all fixed at construction. There are no
 * setters, so a changed row needs a new AppInfo, and the size arrives as display text rather than
 * a byte count.
 */
package com.evmeRia.main.model;

import android.graphics.Bitmap;

/**
 * What a row shows of one APK: icon, label, "Version x", readable size and package name.
 */
public class AppInfo {

	private Bitmap icon;
	private String appName;
	private String version;
	private String size;
	private String packageName;

	public AppInfo(Bitmap icon, String appName, String version, String size,
			String packageName) {
		this.icon = icon;
		this.appName = appName;
		this.version = version;
		this.size = size;
		this.packageName = packageName;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getAppName() {
		return appName;
	}

	public String getVersion() {
		return version;
	}

	public String getSize() {
		return size;
	}

	public String getPackageName() {
		return packageName;
	}
}
