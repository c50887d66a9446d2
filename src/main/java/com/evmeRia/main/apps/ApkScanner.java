/*
 * Finds APK archives in one directory and turns them into a sorted list of display items. The
 * constructor lists the directory from ApkDirUtils into apkFiles straight away. loadApps then
 * parses each collected archive through the PackageManager with buildAppInfo, keeps the ones that
 * parse, and sorts them with AppItemComparator.
 */
package com.evmeRia.main.apps;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.evmeRia.main.util.ApkDirUtils;
import com.evmeRia.main.util.AppItemComparator;
import com.evmeRia.main.util.AppUtils;
import com.evmeRia.main.util.FileUtils;
import com.evmeRia.main.model.AppInfo;
import com.evmeRia.main.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ApkScanner {
	private Activity activity;
	private ArrayList apkFiles;
	private static ApkScanner instance;
	private static ArrayList appItems;

	private ApkScanner(Activity activity) {
		this.activity = activity;
		instance = this;
		apkFiles = new ArrayList();
		collectApks(ApkDirUtils.getApkDir(this.activity), this.apkFiles);
	}

	/**
	 * Each call builds a new scanner, so the directory is rescanned every time; the constructor
	 * stores itself in instance, and that is what is returned.
	 */
	public static ApkScanner getInstance(Activity activity) {
		new ApkScanner(activity);
		return instance;
	}

	/**
	 * Only direct children of rootPath are examined, not subdirectories. listFiles gives null when
	 * the path is missing or is not a readable directory, and then nothing is added.
	 */
	private static void collectApks(String rootPath, ArrayList appFiles) {
		File root = new File(rootPath);

		File[] listfiles = root.listFiles();
		if (listfiles != null) {
			Log.d("", listfiles.length + "");

			for (File item : listfiles) {
				if (item.isFile()) {

					String absolutePath = item.getAbsolutePath();
					String fileName = item.getName();
					String filePath = item.getParent();
					
						// Matched by substring, so "a.apk" is collected and so is "a.apk.old".
						if ( fileName.contains(".apk") ) {
							Log.d("AbsolutePath", absolutePath);
							Log.d("FileName", fileName);
							Log.d("fileParent", filePath);
							appFiles.add(item);
						}
		

				}
			}

		}
	}

	/**
	 * Returns null when getPackageArchiveInfo cannot parse the file, so callers must check the
	 * result.
	 */
	public AppInfo buildAppInfo(File file, PackageManager pm) {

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

			Bitmap icon = AppUtils.drawableToBitmap(applicationInfo
					.loadIcon(pm));
			String name = (String) packageInfo.applicationInfo.loadLabel(pm);
			String version = "Version " + packageInfo.versionName;
			String pkgName = packageInfo.applicationInfo.packageName;

			mAppInfo = new AppInfo(icon, name, version,
					FileUtils.getFileSize(file), pkgName);
		}

		return mAppInfo;
	}

	public ArrayList loadApps() {
		// A new list is made on each call, so a list returned earlier does not change on a later
		// load.
		appItems = new ArrayList();
		PackageManager pm = activity.getPackageManager();
		for (int i = 0; i < apkFiles.size(); i++) {

			AppInfo appInfo = buildAppInfo((File) apkFiles.get(i), pm);
			// Archives that failed to parse are dropped rather than listed with empty details.
			if (appInfo != null) {
				AppItem appItem = new AppItem((File) apkFiles.get(i), appInfo,
						false);
				appItems.add(appItem);
			}

		}

		Collections.sort(appItems, new AppItemComparator(0));
		return appItems;
	}

}
