/*
 * Handles a click on a checkbox in the backup APK list. The checkbox's Integer tag gives the row
 * position in adapter.apkItems. The item's checked flag, owner.selectedApks and the checkbox image
 * change together. mainActivity's selection mode is then set from a scan of every item.
 */
package com.evmeRia.main.activity;

import android.view.View;
import android.widget.ImageView;

import com.evmeRia.main.R;
import com.evmeRia.main.model.AppItem;

/**
 * Flips the item's checked flag, mirrors it in owner.selectedApks and refreshes selection mode.
 */
class BackupCheckboxListener implements View.OnClickListener
{

	final BackupApkAdapter adapter;

	BackupCheckboxListener(BackupApkAdapter apkAdapter)
	{
		this.adapter = apkAdapter;
	}

	@Override
	public void onClick(View view)
	{
		ImageView checkbox = (ImageView) view;
		// The same Integer tag is used both as the list index and as the value stored in
		// selectedApks.
		Integer index = (Integer) checkbox.getTag();
		AppItem item = (AppItem) adapter.apkItems.get(index.intValue());
		// Toggle checked flag
		item.setChecked(!item.isChecked());
		if (item.isChecked())
		{
			adapter.owner.selectedApks.add(index);
			checkbox.setImageResource(R.drawable.account_checkbox_on);
		}
		else
		{
			// Because index is a boxed Integer, this is remove(Object): it removes that value
			// rather than the element at that position.
			adapter.owner.selectedApks.remove(index);
			checkbox.setImageResource(R.drawable.account_checkbox_off);
		}
		// Selection mode stays active while any item in the list remains checked.
		adapter.owner.mainActivity.setSelectionMode(adapter.anyChecked(adapter.apkItems));
	}
}
