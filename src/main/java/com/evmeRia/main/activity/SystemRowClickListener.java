/*
 * Opens owner's menu for a clicked row in the system app list. The Integer position tag picks the
 * AppItem, and its app name is the menu title.
 */
package com.evmeRia.main.activity;

import android.view.View;

import com.evmeRia.main.model.AppItem;

/**
 * Opens the item menu for the row whose position is in the clicked view's tag. The menu title is
 * the app name.
 */
class SystemRowClickListener implements View.OnClickListener
{

	final SystemAppAdapter adapter;

	SystemRowClickListener(SystemAppAdapter apkAdapter)
	{
		this.adapter = apkAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be an Integer, because a null tag throws when intValue is called.
		int index = ((Integer) v.getTag()).intValue();
		AppItem item = (AppItem) adapter.apkItems.get(index);
		if (item != null)
		{
			String title = item.getInfo().getAppName();
			
			adapter.owner.showApkMenu(title, item);
		}
	}
}
