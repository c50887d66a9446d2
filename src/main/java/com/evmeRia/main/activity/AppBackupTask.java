/*
 * Copies sourceFile into a backup file through FileUtils.createBackupFile on a worker thread while
 * an indeterminate progress dialog covers the screen. AsyncTask first calls onPreExecute on the UI
 * thread to show the dialog. It then runs doInBackground, which passes the work to createBackup,
 * and finally onPostExecute, which passes the outcome to onBackupFinished to dismiss the dialog
 * and report. The backupFile field is the only state handed from the worker step to the UI step,
 * and the Void result carries nothing.
 */
package com.evmeRia.main.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evmeRia.main.util.AppUtils;
import com.evmeRia.main.util.FileUtils;

import java.io.File;

/**
 * Makes a backup copy of sourceFile off the UI thread under a progress dialog.
 */
class AppBackupTask extends AsyncTask<Void, Void, Void> {
    /**
     * Supplies the context for the dialog, the file helper and the toasts, and receives shareFile
     * when sharing was requested.
     */
    final InstalledAppsFragment owner;

    private File sourceFile;
    private File backupFile;
    private boolean shareAfter;
    private ProgressDialog progressDialog;


    public AppBackupTask(InstalledAppsFragment owner, File sourceFile, boolean shareAfter) {
        this.owner = owner;
        this.sourceFile = sourceFile;
        this.shareAfter = shareAfter;
    }

    protected Void createBackup(Void... params) {
        // A null result counts as failure in onBackupFinished.
        backupFile = FileUtils.createBackupFile(sourceFile, owner.activity);
        return null;
    }

    protected void onBackupFinished(Void result) {
        progressDialog.dismiss();
        if (backupFile != null) {
            // With shareAfter set, the new file is shared instead of a success message.
            if (shareAfter) {
                owner.shareFile(backupFile);
            } else
                AppUtils.showToast(owner.activity, "BackUp file Successfully created.");
        } else
            AppUtils.showToast(owner.activity, "Getting some issue.");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return createBackup(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onBackupFinished(result);
    }

    @Override
    protected void onPreExecute() {
        // Shown before doInBackground starts, so it is set by the time onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(owner.activity, "", "Please wait a moment..", true);
    }

}
