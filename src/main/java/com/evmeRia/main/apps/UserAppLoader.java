/*
 * Lists installed apps that have a launcher entry and whose APK path does not look like a system
 * app, as items for display. It uses the same path test as SystemAppLoader, so each launcher entry
 * lands in exactly one of the two lists. getInstance keeps one loader and a static cache and
 * rebuilds them when the cache is empty. getUserApps fills the cache on first use or when refresh
 * is 1, and it returns the cached items unchecked in a fresh list.
 */
package com.evmeRia.main.apps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;

import com.evmeRia.main.util.AppUtils;
import com.evmeRia.main.util.FileUtils;
import com.evmeRia.main.model.AppInfo;
import com.evmeRia.main.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserAppLoader {

	private PackageManager pm;
	private static Activity activity;
	private static ArrayList items;
	private static UserAppLoader instance;

	/**
	 * The stored activity is replaced only when a new loader is built; while the cache holds
	 * items, a later activity argument is ignored.
	 */
	public static UserAppLoader getInstance(Activity activity) {
		if (instance == null || items == null || items.size() == 0) {
			UserAppLoader.activity = activity;
			instance = new UserAppLoader();
		}

		return instance;
	}

	private UserAppLoader() {
		this.pm = UserAppLoader.activity.getPackageManager();
		items = new ArrayList();
	}

	/**
	 * Example: "/data/app/com.example-1/base.apk" gives false and is kept as a user app, while any
	 * path under /system gives true.
	 */
	private boolean isSystemPath(String apkPath) {
		boolean flag = false;
		try {
			if (apkPath != null) {

				if (apkPath.startsWith("/system")
						|| apkPath.contains("com.google")
						|| apkPath.contains("com.android")) {
					// system path, or has "com.google or com.android"
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Returns null when the archive at the app's source path cannot be parsed.
	 */
	private AppInfo buildAppInfo(File file) {
		String filePath = file.getPath();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
		AppInfo mAppInfo = null;
		if (packageInfo != null) {

			// We need to set the following, so that package
			// PackageManager can load Icon,Label.
			final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				applicationInfo.sourceDir = filePath;
				applicationInfo.publicSourceDir = filePath;
			}

			String name = (String) packageInfo.applicationInfo.loadLabel(pm);
			String version = "Version " + packageInfo.versionName;
			String pkgName = packageInfo.applicationInfo.packageName;
			Bitmap icon = AppUtils.drawableToBitmap(applicationInfo
					.loadIcon(pm));
			mAppInfo = new AppInfo(icon, name, version,
					FileUtils.getFileSize(file), pkgName);
		}

		return mAppInfo;

	}

	public ArrayList getUserApps(int refresh) {

		// Any refresh value other than 1 keeps a non-empty cache.
		if (items.size() == 0 || refresh == 1) {
			items = new ArrayList();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			// One ResolveInfo comes back per launcher activity, so an app with two launcher
			// activities yields two items.
			List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent,
					0);

			for (int i = 0; i < pkgAppsList.size(); i++) {

				ResolveInfo info = pkgAppsList.get(i);
				if (!isSystemPath(info.activityInfo.applicationInfo.publicSourceDir)) {
					String filePath = info.activityInfo.applicationInfo.publicSourceDir;
					File file = new File(filePath);
					// The item is added even when buildAppInfo returned null, so getInfo can be
					// null for callers.
					AppItem appItem = new AppItem(file,
							buildAppInfo(file), false);
					items.add(appItem);
				}

			}

		}

		ArrayList toReturn = new ArrayList();
		// The returned list is new, but it shares its AppItem objects with the cache, so a later
		// check mark also shows in the cache until the next call resets it.
		for (int i = 0; i < items.size(); i++) {
			AppItem item = (AppItem) items.get(i);
			item.setChecked(false);
			toReturn.add(item);
		}

		return toReturn;
	}

}
