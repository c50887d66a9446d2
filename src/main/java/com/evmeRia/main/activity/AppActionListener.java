/*
 * Handles a tap in the five-option dialog built by InstalledAppsFragment.showAppMenu, with each
 * index matching one entry of that option array. The options back up the APK, open the app-details
 * screen, launch the app, ask the system to uninstall it, and share its Play Store link. The owner
 * fragment starts the uninstall with request code 1, and its onActivityResult reloads the app list
 * when that code comes back.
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

class AppActionListener implements DialogInterface.OnClickListener
{

	final InstalledAppsFragment owner;

	final AppItem appItem;

	final File apkFile;

	AppActionListener(InstalledAppsFragment owner, File file, AppItem item)
	{
		this.owner = owner;
		apkFile = file;
		appItem = item;
	}

	/**
	 * Returns the launch activity's class name reported by the package manager, or an empty string
	 * when the package has no launchable entry.
	 */
	private String getLaunchClassName(String appPackage)
	{
		String className = "";
		Intent launchIntent = owner.activity.getPackageManager().getLaunchIntentForPackage(appPackage);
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
			owner.runBackup(apkFile, false);
		}
		else if (which == 1)
		{
			try
			{
				// The details-settings action exists only from Gingerbread on, so older devices
				// ignore this choice.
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
				// An empty class name makes the start fail, and the exception is logged below.
				i.setComponent(new ComponentName(appItem.getInfo().getPackageName(), getLaunchClassName(appItem.getInfo().getPackageName())));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.activity.startActivity(i);
			}
			catch (Exception e)
			{
				Log.e("", e.toString());
			}
		}
		else if (which == 3)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + appItem.getInfo().getPackageName()));
				// Request code 1 is the value InstalledAppsFragment.onActivityResult checks before
				// reloading the apps, so the removed app drops out of the list.
				owner.startActivityForResult(intent, 1);
			}
			catch (Exception e)
			{

			}
		}
		else if (which == 4)
		{
			// For package com.example.app the shared text is the details URL ending in
			// id=com.example.app.
			String storeUrl = "https://play.google.com/store/apps/details?id=" + appItem.getInfo().getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Apk Share");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, storeUrl);
			// Wrapping the send intent in a chooser makes the system ask which app to share with,
			// titled "Share Using".
			owner.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
		}
	}
}
