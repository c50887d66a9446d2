/*
 * Handles a click on a checkbox in the system app list. The checkbox's Integer tag gives the row
 * position in adapter.apkItems. The item's checked flag, owner.selectedApks and the checkbox image
 * change together. mainActivity's selection mode is then set from a scan of every item.
 */
package com.evmeRia.main.activity;

import android.view.View;
import android.widget.ImageView;

import com.evmeRia.main.R;
import com.evmeRia.main.model.AppItem;

/**
 * Toggles the item's checked state, keeps owner.selectedApks in step and updates selection mode.
 */
class SystemCheckboxListener implements View.OnClickListener
{

	final SystemAppAdapter adapter;
	
	SystemCheckboxListener(SystemAppAdapter apkAdapter)
	{
		this.adapter = apkAdapter;
	}

	@Override
	public void onClick(View view)
	{
		ImageView checkbox = (ImageView) view;
		// The one Integer tag serves both as the index into apkItems and as the value kept in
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
			// index is a boxed Integer, so this is remove(Object): it removes that value, not the
			// element at that position.
			adapter.owner.selectedApks.remove(index);
			checkbox.setImageResource(R.drawable.account_checkbox_off);
		}
		// Selection mode stays on while any item in the list is still checked.
		adapter.owner.mainActivity.setSelectionMode(adapter.anyChecked(adapter.apkItems));
	}
}
