package com.evmeRia.main.update;

import android.app.Activity;

import com.evmeRia.main.activity.MainActivity;
import com.evmeRia.main.util.AppUtils;

public class UpdateChecker {

	private Activity activity;

	/**
	 * The version fetch starts only when a network is available; otherwise nothing is checked.
	 */
	public UpdateChecker(Activity context) {
		this.activity = context;
		if (AppUtils.isNetworkAvailable(context)) {
			new VersionFetchTask(this).execute();
		}
	}

	/**
	 * Runs on the fetch task's background thread. Any failure is silently ignored, including a
	 * version string that Version rejects. The update dialog shows only when the remote version is
	 * strictly newer.
	 */
	final void checkVersion(String latestVersion) {
		try {
			if (latestVersion != null && latestVersion.length() > 0) {
				String versionName = activity.getPackageManager()
						.getPackageInfo(activity.getPackageName(), 0).versionName;
				Version upgradedVersion = new Version(latestVersion);
				Version currentVersion = new Version(versionName);
				int res = upgradedVersion.compareVersions(currentVersion);

				if (res > 0) {
					MainActivity.instance.showUpdateDialog();

				}

			}
		} catch (Exception e) {

		}
	}

}
