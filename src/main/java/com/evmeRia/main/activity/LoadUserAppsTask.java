/*
 * Fills owner.apkItems with user apps from UserAppLoader on a worker thread while an indeterminate
 * progress dialog is shown. Then, on the UI thread, it sorts the list and passes it to
 * owner.showApps. onPreExecute shows the dialog, doInBackground delegates to loadApps, and
 * onPostExecute delegates to showLoadedApps. owner.apkItems is the state shared between the worker
 * and UI steps.
 */
package com.evmeRia.main.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evmeRia.main.apps.UserAppLoader;
import com.evmeRia.main.util.AppItemComparator;
import com.evmeRia.main.util.ErrorLogger;

import java.util.Collections;

/**
 * Loads the installed user apps off the UI thread under a progress dialog, then sorts and shows
 * them.
 */
public class LoadUserAppsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the activity for the dialog and the loader, and receives the loaded list in
     * apkItems.
     */
    final InstalledAppsFragment owner;
    private ProgressDialog progressDialog;

    public LoadUserAppsTask(InstalledAppsFragment owner) {
        this.owner = owner;
    }

    protected Void loadApps(Void... params) {
        try {
            // If the load throws, apkItems keeps whatever value it had before.
            owner.apkItems = UserAppLoader.getInstance(owner.activity).getUserApps(0);
        } catch (Exception e) {
            ErrorLogger.log("", e.toString());
        }

        return null;
    }

    protected void showLoadedApps(Void result) {
        // Dismissed before the try block, so the dialog closes even when sorting or showing fails.
        progressDialog.dismiss();
        try {
            // A null or empty list leaves the current view untouched.
            if (owner.apkItems != null && owner.apkItems.size() > 0) {
                Collections.sort(owner.apkItems, new AppItemComparator(0));
                owner.showApps(owner.apkItems);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadApps(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showLoadedApps(result);
    }

    @Override
    protected void onPreExecute() {
        // Shown before doInBackground starts, so the field is set by the time showLoadedApps
        // dismisses it.
        progressDialog = ProgressDialog.show(owner.activity, "", "Please wait a moment..", true);

    }

}
