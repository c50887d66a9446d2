/*
 * Lists the user's installed apps and offers actions on each one. onCreateView must run first
 * because it sets activity and listView, which the other methods use. onActivityCreated then sets
 * loaded and calls loadApps, which starts LoadUserAppsTask when the cache is empty or redisplays
 * the cached items through showApps. showAppMenu opens the action dialog handled by
 * AppActionListener, which calls back into runBackup and starts uninstalls whose results reach
 * onActivityResult.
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
import com.evmeRia.main.apps.UserAppLoader;
import com.evmeRia.main.model.AppItem;

import java.io.File;
import java.util.ArrayList;

public class InstalledAppsFragment extends Fragment
{

	/**
	 * Holds the fragment made by the latest newInstance call; each call replaces it.
	 */
	private static InstalledAppsFragment instance;

	MainActivity activity;

	/**
	 * Cache of loaded app items; while it is empty, loadApps fetches the apps in the background.
	 */
	ArrayList apkItems = new ArrayList();

	ArrayList selectedItems = new ArrayList();

	private final int mode = 1;

	private ListView listView;

	/**
	 * Set in onActivityCreated, which runs after onCreateView, so refreshSelection does nothing
	 * until the views and activity exist.
	 */
	private boolean loaded;

	public static InstalledAppsFragment newInstance()
	{
		instance = new InstalledAppsFragment();
		return instance;
	}

	private void initViews(View layout)
	{
		listView = (ListView) layout.findViewById(R.id.activityMain_apkList);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.footer_layout, null, false);

		// The footer is added here, before showApps sets any adapter, because older Android
		// versions require footers to be added first.
		listView.addFooterView(view);

	}

	void shareFile(File sourceFile)
	{
		ArrayList uris = new ArrayList();

		Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		sendIntent.setType("*/*");

		Uri uri = Uri.fromFile(sourceFile);
		uris.add(uri);

		sendIntent.putExtra(Intent.EXTRA_STREAM, uris);
		startActivity(sendIntent);
	}

	void runBackup(File file, boolean shareAfter)
	{
		new AppBackupTask(this, file, shareAfter).execute();
	}

	@SuppressWarnings("deprecation")
	protected void showAppMenu(String title, AppItem appItem)
	{
		final File appFile = appItem.getFile();
		CharSequence options[] = new CharSequence[] { "Backup", "App Info", "Open", "Uninstall", "Share PlayStore URL" };

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setItems(options, new AppActionListener(this, appFile, appItem));

		builder.create().show();
	}

	public void showApps(ArrayList value)
	{
		// A null or empty list leaves the current adapter and the activity's list unchanged.
		if (value != null && value.size() > 0)
		{
			activity.setApks(value, 0);
			listView.setAdapter(new AppListAdapter(this, value));
		}
	}

	public void loadApps()
	{
		// Only the first load hits the background task; later calls reuse the cached items.
		if (apkItems.size() == 0)
		{
			new LoadUserAppsTask(this).execute();
		}
		else
		{
			showApps(apkItems);
		}
	}

	public ArrayList getApkItems()
	{
		return apkItems;
	}

	public void refreshSelection()
	{
		try
		{
			if (!loaded || apkItems == null || apkItems.size() <= 0)
				return;

			for (int index = 0; index < apkItems.size(); index++)
			{
				AppItem item = (AppItem) apkItems.get(index);
				item.setChecked(false);
			}
			// Unchecks every item and replaces the selection list, then rebuilds the adapter so no
			// row shows as checked.
			selectedItems = new ArrayList();
			showApps(apkItems);
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		loaded = true;
		loadApps();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 comes from the uninstall option in AppActionListener, so the list is
		// reloaded in the foreground to drop the removed app.
		if (requestCode == 1)
		{
			try
			{
				apkItems = UserAppLoader.getInstance(getActivity()).getUserApps(1);
				showApps(apkItems);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The cast is done before initViews, which needs activity for the layout inflater.
		activity = (MainActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_lnstalled, container, false);
		initViews(view);
		return view;
	}

}
