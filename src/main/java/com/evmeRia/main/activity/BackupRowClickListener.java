/*
 * Opens owner's APK menu for a clicked row in the backup list. The Integer position tag picks the
 * AppItem, and its app name becomes the menu title.
 */
package com.evmeRia.main.activity;

import android.view.View;

import com.evmeRia.main.model.AppItem;

/**
 * Opens the action menu for the row found through the clicked view's position tag, titled with the
 * app's name.
 */
class BackupRowClickListener implements View.OnClickListener
{

	final BackupApkAdapter adapter;

	BackupRowClickListener(BackupApkAdapter apkAdapter)
	{
		this.adapter = apkAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be an Integer, because a null tag throws on intValue.
		int index = ((Integer) v.getTag()).intValue();
		AppItem item = (AppItem) adapter.apkItems.get(index);
		if (item != null)
		{
			String title = item.getInfo().getAppName();

			adapter.owner.showApkMenu(title, item);
		}
	}
}
