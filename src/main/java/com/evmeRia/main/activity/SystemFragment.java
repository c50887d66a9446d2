/*
 * onCreateView caches the MainActivity and builds the list with a footer, then onActivityCreated
 * marks the view ready and calls loadApks. LoadSystemAppsTask runs only while apkList is empty;
 * otherwise the held list is redrawn. showApks reports each non-empty list to MainActivity with
 * tab 1 before binding a SystemAppAdapter. The option dialog, the backup task and the share intent
 * all start from the item's APK file.
 */
package com.evmeRia.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmeRia.main.R;
import com.evmeRia.main.model.AppItem;

import java.io.File;
import java.util.ArrayList;

/**
 * System tab (index 1): lists the system apps and offers Backup, App Info and Open.
 */
public class SystemFragment extends Fragment {

	private ListView listView;
	MainActivity mainActivity;
	/**
	 * Holds the fragment most recently built by newInstance.
	 */
	private static SystemFragment instance;
	/**
	 * Set in onActivityCreated; refreshSelection redraws only after that.
	 */
	private boolean viewCreated;
	ArrayList selectedApks = new ArrayList();
	ArrayList apkList = new ArrayList();

	public static SystemFragment newInstance() {
		instance = new SystemFragment();
		return instance;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.activityMain_apkList);
		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View footer = inflater.inflate(R.layout.footer_layout, null, false);
		listView.addFooterView(footer);
	}

	/**
	 * Sends one file through ACTION_SEND_MULTIPLE as a one-item Uri list with a wildcard type, so
	 * any app that accepts multiple streams can receive it.
	 */
	void shareApk(File apk) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("*/*");

		uris.add(Uri.fromFile(apk));

		shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
		startActivity(shareIntent);
	}

	/**
	 * Copying runs in BackupTask, and shareAfter is passed through to it unchanged.
	 */
	void backupApk(File selectedApk, boolean shareAfter) {
		new BackupTask(this, selectedApk, shareAfter).execute();
	}

	protected void showApkMenu(String title, AppItem appItem) {
		final File selectedApk = appItem.getFile();

		// ApkOptionsListener receives the index: 0 is Backup, 1 is App Info, 2 is Open.
		CharSequence[] items = new CharSequence[] { "Backup", "App Info", "Open" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(title);
		builder.setItems(items, new ApkOptionsListener(this, selectedApk,
				appItem));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showApks(ArrayList apks) {
		// Unlike the Backup tab, a null or empty list leaves the list view unchanged.
		if (apks != null && apks.size() > 0) {
			mainActivity.setApks(apks, 1);
			listView.setAdapter(new SystemAppAdapter(this, apks));
		}
	}

	public SystemFragment() {

	}

	public void loadApks() {
		// Example: with 40 apps already held, the list is redrawn without starting a new task.
		if (apkList.size() == 0) {
			new LoadSystemAppsTask(this).execute();
		} else {
			showApks(this.apkList);
		}
	}

	/**
	 * Unchecks every item, resets selectedApks and redraws. Before the view exists or with an
	 * empty list, it does nothing.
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
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before loadApks so that later selection resets can redraw.
		this.viewCreated = true;
		loadApks();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Cached for initViews, showApks and the dialogs; it stays null until this runs.
		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_lnstalled,
				container, false);

		initViews(rootView);
		return rootView;
	}
}
