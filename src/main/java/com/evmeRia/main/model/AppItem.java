/*
 * Pairs an APK file with its parsed details and a selection flag; the file and the details are
 * fixed at construction, and only checked can change.
 */
package com.evmeRia.main.model;

import java.io.File;

public class AppItem {

	private File file;
	private AppInfo info;

	private boolean checked;

	public AppItem(File file, AppInfo info, boolean checked) {
		super();
		this.file = file;
		this.info = info;
		this.checked = checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public File getFile() {
		return file;
	}

	public AppInfo getInfo() {
		return info;
	}

}
