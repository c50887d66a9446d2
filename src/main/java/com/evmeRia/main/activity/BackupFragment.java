/*
 * Lists backed-up APK files for tab index 2 and offers Install or Delete on each one. onCreateView
 * caches the hosting MainActivity and builds the list with a footer. onActivityCreated then marks
 * the view ready and starts LoadBackupApksTask. showApks binds each non-empty list to a
 * BackupApkAdapter after reporting it to MainActivity.setApks with tab 2, so the activity's
 * search, sort and share work on the same list.
 */
package com.evmeRia.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmeRia.main.R;
import com.evmeRia.main.model.AppItem;
import com.evmeRia.main.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class BackupFragment extends Fragment {

	private ListView listView;
	MainActivity mainActivity;
	/**
	 * Holds the fragment most recently built by newInstance; each call replaces it.
	 */
	private static BackupFragment instance;
	/**
	 * Set in onActivityCreated; refreshSelection only redraws once this is true, since listView is
	 * null before onCreateView.
	 */
	private boolean viewCreated;
	ArrayList selectedApks = new ArrayList();
	ArrayList apkList = new ArrayList();
	/**
	 * Recomputed by showApkMenu for whichever backup's menu was opened last.
	 */
	boolean alreadyInstalled;

	public static BackupFragment newInstance() {
		instance = new BackupFragment();
		return instance;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.activityMain_apkList);
		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View footer = inflater.inflate(R.layout.footer_layout, null, false);
		listView.addFooterView(footer);
	}

	protected void showApkMenu(String title, AppItem backupApk) {
		final File apkFile = backupApk.getFile();
		// Compares the backup's package name with the apps on the device, so Install is offered
		// only for an app that is not installed.
		this.alreadyInstalled = AppUtils.isAppInstalled(mainActivity, backupApk
				.getInfo().getPackageName());

		// The listener receives an index into whichever array is built: 0 means Delete when the
		// app is installed, and Install when it is not.
		CharSequence[] items = null;
		if (this.alreadyInstalled) {
			items = new CharSequence[] { "Delete" };
		} else {
			items = new CharSequence[] { "Install", "Delete" };
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(title);
		builder.setItems(items, new InstallDialogListener(this, apkFile));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showApks(ArrayList apks) {

		// A null or empty list hides the list view, if it exists yet, instead of clearing its
		// adapter.
		if (apks != null && apks.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			mainActivity.setApks(apks, 2);
			listView.setAdapter(new BackupApkAdapter(this, apks));
		} else if (listView != null) {
			listView.setVisibility(View.INVISIBLE);
		}

	}

	public BackupFragment() {

	}

	public void loadApks() {
		this.mainActivity.setSelectionMode(false);
		// Selection mode is left first, so the menu shows the normal actions while the backups
		// reload.
		new LoadBackupApksTask(this).execute();
	}

	/**
	 * Unchecks every item, resets selectedApks and redraws. Before the view exists, or with an
	 * empty list, it only resets selectedApks.
	 */
	public void refreshSelection() {
		try {
			if (this.viewCreated && apkList != null && apkList.size() > 0) {

				for (int i = 0; i < apkList.size(); i++) {
					AppItem apk = (AppItem) apkList.get(i);
					apk.setChecked(false);
				}
				this.selectedApks = new ArrayList();
				showApks(apkList);
			} else {
				this.selectedApks = new ArrayList();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before loadApks so that refreshSelection can redraw from this point on.
		this.viewCreated = true;
		loadApks();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Cached for initViews and the item dialogs; it stays null until this runs.
		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_lnstalled,
				container, false);

		initViews(rootView);
		return rootView;
	}
}
