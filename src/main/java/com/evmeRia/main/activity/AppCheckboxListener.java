/*
 * Handles clicks on a row checkbox in the installed-apps list. The clicked view's tag holds an
 * Integer row position that selects the AppItem in adapter.items. The item's checked flag,
 * owner.selectedItems and the checkbox image then change together. Finally the activity's
 * selection mode is recalculated from every item.
 */
package com.evmeRia.main.activity;

import android.view.View;
import android.widget.ImageView;

import com.evmeRia.main.R;
import com.evmeRia.main.model.AppItem;

/**
 * Toggles a row's checked state and keeps the owner's selected positions and the selection mode in
 * step.
 */
class AppCheckboxListener implements View.OnClickListener {
    final AppListAdapter adapter;

    AppCheckboxListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageView checkbox = (ImageView) v;
        // The tag must be an Integer, or this cast throws ClassCastException, and it must be a
        // current index into items.
        Integer position = (Integer) checkbox.getTag();
        AppItem item = (AppItem) adapter.items.get(position);

        // The flag is flipped first, so the branch below sees the new state.
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            adapter.owner.selectedItems.add(position);
            checkbox.setImageResource(R.drawable.account_checkbox_on);
        } else {
            adapter.owner.selectedItems.remove(position);
            checkbox.setImageResource(R.drawable.account_checkbox_off);
        }

        // Selection mode follows a scan of all items, not the size of selectedItems.
        adapter.owner.activity.setSelectionMode(adapter.anyChecked(adapter.items));
    }

}
