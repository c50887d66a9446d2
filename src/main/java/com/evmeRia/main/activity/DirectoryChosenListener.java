package com.evmeRia.main.activity;

import android.widget.Toast;

import com.evmeRia.main.chooser.DirectoryListener;
import com.evmeRia.main.util.ApkDirUtils;

/**
 * Saves the chosen directory path in directoryPath and persists it through ApkDirUtils. The toast
 * appears before the save.
 */
class DirectoryChosenListener implements DirectoryListener {
    final MainActivity activity;

    DirectoryChosenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirectoryChosen(String path) {
        activity.directoryPath = path;

        Toast.makeText(activity, "Chosen directory: " + path, Toast.LENGTH_LONG).show();

        ApkDirUtils.saveDirectory(activity, activity.directoryPath);
    }

}
