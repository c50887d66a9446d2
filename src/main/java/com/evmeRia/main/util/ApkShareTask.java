/*
 * Copies or collects the checked APK files on a background thread while a progress dialog blocks
 * the screen, then hands all their file URIs to one multi-file share. The task runs itself from
 * its constructor, so a caller only builds it. The uris list is filled in doInBackground and read
 * only in onPostExecute, after the background work has finished.
 */
package com.evmeRia.main.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.evmeRia.main.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares the checked APK files in one ACTION_SEND_MULTIPLE. Installed APKs (tabs 0 and 1) are all
 * named base.apk, so they are first copied into the backup folder; backups (tab 2) go as they are.
 */
public class ApkShareTask extends AsyncTask<Void, Void, Void> {

	private ArrayList files;
	private int currentTab;
	private MainActivity activity;
	private ArrayList uris = new ArrayList();
	private ProgressDialog progressDialog;

	public ApkShareTask(ArrayList files, int currentTab, MainActivity activity) {
		this.files = files;
		this.currentTab = currentTab;
		this.activity = activity;
		// Starting here means every new ApkShareTask runs at once; constructing one twice would
		// share twice.
		execute();
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "Please wait a moment..", true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < files.size(); i++) {
			File file = (File) files.get(i);
			if (currentTab != 2) {
				// A failed copy returns null and is dropped below, so the share still goes out
				// with the other files.
				file = FileUtils.createBackupFile(file, activity);
			}
			if (file != null) {
				uris.add(Uri.fromFile(file));
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("*/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
		activity.startActivity(shareIntent);
	}
}
