/*
 * Makes a backup copy of an APK on a background thread while an indeterminate progress dialog
 * covers the owner's activity. doInBackground delegates to createBackup, which stores the result
 * of FileUtils.createBackupFile in backupFile. onPostExecute then runs onBackupDone on the main
 * thread, which dismisses the dialog and either shares the copy or shows a toast.
 */
package com.evmeRia.main.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evmeRia.main.util.AppUtils;
import com.evmeRia.main.util.FileUtils;

import java.io.File;

class BackupTask extends AsyncTask<Void, Void, Void>
{

	final SystemFragment owner;

	private ProgressDialog progressDialog;

	/**
	 * Written on the background thread and read in onBackupDone only after the task finishes; null
	 * is treated as a failed backup.
	 */
	private File backupFile;

	private File sourceFile;

	private boolean shareAfter;

	public BackupTask(SystemFragment owner, File sourceFile, boolean shareAfter)
	{
		this.owner = owner;
		this.sourceFile = sourceFile;
		this.shareAfter = shareAfter;
	}

	protected void onPreExecute()
	{
		String title = "";
		String message = "Please wait a moment..";
		progressDialog = ProgressDialog.show(owner.mainActivity, title, message, true);
	}

	protected void onPostExecute(Void result)
	{
		onBackupDone(result);
	}

	protected void onBackupDone(Void result)
	{
		progressDialog.dismiss();
		// When the backup worked, shareAfter picks between sharing the new file and a success
		// toast.
		if (backupFile != null)
		{
			if (shareAfter)
			{
				owner.shareApk(backupFile);
			}
			else
			{
				AppUtils.showToast(owner.mainActivity, "BackUp file Successfully created.");
			}
		}
		else
		{
			AppUtils.showToast(owner.mainActivity, "Getting some issue.");
		}
	}

	protected Void doInBackground(Void... params)
	{
		return createBackup(params);
	}

	protected Void createBackup(Void... params)
	{
		backupFile = FileUtils.createBackupFile(sourceFile, owner.mainActivity);
		return null;
	}
}
