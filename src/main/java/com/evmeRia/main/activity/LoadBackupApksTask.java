/*
 * Fills owner.apkList from ApkScanner on a worker thread while an indeterminate progress dialog is
 * shown. On the UI thread it then sorts the list with AppItemComparator(0) and passes it to
 * owner.showApks. onPreExecute shows the dialog, doInBackground delegates to loadApps, and
 * onPostExecute delegates to onLoadFinished. owner.apkList is the state shared between the worker
 * step and the UI step.
 */
package com.evmeRia.main.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evmeRia.main.apps.ApkScanner;
import com.evmeRia.main.util.AppItemComparator;
import com.evmeRia.main.util.ErrorLogger;

import java.util.Collections;

/**
 * Loads the backed-up APK list into owner.apkList off the UI thread, then sorts and shows it.
 */
public class LoadBackupApksTask extends AsyncTask<Void, Void, Void>
{

	final BackupFragment owner;
	
	// for loading list of apk files
	private ProgressDialog progressDialog;

	public LoadBackupApksTask(BackupFragment backupFragment)
	{
		this.owner = backupFragment;
	}

	protected void onPreExecute()
	{
		String title = "";
		String message = "Please wait a moment..";
		progressDialog = ProgressDialog.show(owner.mainActivity, title, message, true);
	}

	protected void onPostExecute(Void result)
	{
		onLoadFinished(result);
	}

	protected void onLoadFinished(Void result)
	{
		// Dismissed before sorting, so the dialog closes even if sorting or showing throws.
		progressDialog.dismiss();
		try
		{
			// A null apkList from a failed load throws here. That exception is ignored, so nothing
			// is shown.
			Collections.sort(owner.apkList, new AppItemComparator(0));
			owner.showApks(owner.apkList);
		}
		catch (Exception e)
		{

		}
	}

	protected Void doInBackground(Void... params)
	{
		return loadApps(params);
	}

	protected Void loadApps(Void... params)
	{
		try
		{
			// Runs off the UI thread. If an exception is thrown, only its text is logged and
			// apkList keeps its earlier value.
			owner.apkList = ApkScanner.getInstance(owner.mainActivity).loadApps();
		}
		catch (Exception e)
		{
			ErrorLogger.log("", e.toString());
		}
		return null;
	}

}
