/*
 * Handles a tap in the option dialog for an app shown by SystemFragment, picking the action by the
 * tapped item's index. Index 0 backs up the app's APK through the owner without sharing it, index
 * 1 opens the system app-details screen for the package, and index 2 starts the app's launcher
 * activity. Failures on the settings and launch paths are only logged.
 */
package com.evmeRia.main.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.evmeRia.main.model.AppItem;

import java.io.File;

class ApkOptionsListener implements DialogInterface.OnClickListener
{

	final SystemFragment owner;
	
	final AppItem appItem;

	final File apkFile;

	ApkOptionsListener(SystemFragment owner, File file, AppItem item)
	{
		this.owner = owner;
		this.apkFile = file;
		this.appItem = item;
	}

	/**
	 * Asks the package manager for the package's launch intent and returns its activity class
	 * name, or an empty string when the package has no launch intent or the intent has no
	 * component.
	 */
	private String getLaunchClassName(String appPackage)
	{
		String className = "";
		Intent launchIntent = owner.mainActivity.getPackageManager().getLaunchIntentForPackage(appPackage);
		if (launchIntent != null && launchIntent.getComponent() != null)
		{
			className = launchIntent.getComponent().getClassName();
		}
		return className;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{	
			owner.backupApk(apkFile, false);
		}
		else if (which == 1)
		{
			try
			{
				// The app-details settings action exists only from Gingerbread on, so on older
				// devices this choice does nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
				{
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.parse("package:" + appItem.getInfo().getPackageName()));
					owner.startActivity(intent);
				}
			}
			catch (Exception e)
			{
				Log.e("", e.toString());
			}
		}
		else if (which == 2)
		{
			try
			{
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				// An empty class name from getLaunchClassName makes the start fail, and that
				// exception is caught and logged below.
				i.setComponent(new ComponentName(appItem.getInfo().getPackageName(), getLaunchClassName(appItem.getInfo().getPackageName())));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.mainActivity.startActivity(i);
			}
			catch (Exception e)
			{
				Log.e("", e.toString());
			}
		}
	}
}
