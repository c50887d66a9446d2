/*
 * Fills owner.apkList with system apps from SystemAppLoader on a worker thread while an
 * indeterminate progress dialog is shown. On the UI thread it then sorts the list and hands it to
 * owner.showApks. doInBackground passes the work to loadApps, and onPostExecute passes the outcome
 * to onLoadFinished. owner.apkList is the only state that crosses between the two threads, and the
 * Void result carries nothing.
 */
package com.evmeRia.main.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evmeRia.main.apps.SystemAppLoader;
import com.evmeRia.main.util.AppItemComparator;
import com.evmeRia.main.util.ErrorLogger;

import java.util.Collections;

/**
 * Loads the system app list into owner.apkList off the UI thread, then sorts and shows it.
 */
public class LoadSystemAppsTask extends AsyncTask<Void, Void, Void>
{

	/**
	 * The fragment that supplies mainActivity and receives the loaded list in apkList.
	 */
	final SystemFragment owner;
	
	// for loading list of system apps
	private ProgressDialog progressDialog;

	public LoadSystemAppsTask(SystemFragment systemFragment)
	{
		this.owner = systemFragment;
	}

	protected void onPreExecute()
	{
		String title = "";
		String message = "Please wait a moment..";
		// Indeterminate dialog, dismissed in onLoadFinished whatever the load's outcome.
		progressDialog = ProgressDialog.show(owner.mainActivity, title, message, true);
	}

	protected void onPostExecute(Void result)
	{
		onLoadFinished(result);
	}

	protected void onLoadFinished(Void result)
	{
		progressDialog.dismiss();
		try
		{
			// A null or empty list shows nothing.
			if (owner.apkList != null && owner.apkList.size() > 0)
			{
				// The sort is in place, so owner.apkList itself is reordered before showApks sees
				// it. The argument 0 is passed unchanged to AppItemComparator.
				Collections.sort(owner.apkList, new AppItemComparator(0));
				owner.showApks(owner.apkList);
			}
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
			// Runs on the background thread. If this throws, apkList keeps its earlier value.
			owner.apkList = SystemAppLoader.getInstance(owner.mainActivity).getSystemApps(0);
		}
		catch (Exception e)
		{
			ErrorLogger.log("", e.toString());
		}
		return null;
	}

}
