/*
 * Turns a row click into a call to owner.showAppMenu, passing the app name and the AppItem found
 * through the view's Integer position tag.
 */
package com.evmeRia.main.activity;

import android.view.View;

import com.evmeRia.main.model.AppItem;

/**
 * Opens the app menu for the row whose position is stored in the clicked view's tag.
 */
class AppRowClickListener implements View.OnClickListener {
    final AppListAdapter adapter;

    AppRowClickListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The tag must hold the row's current position, because get throws for an index outside
        // items.
        Integer position = (Integer) view.getTag();

        AppItem item = (AppItem) adapter.items.get(position);
        if (item != null) {
            // The app name is passed as the first argument to showAppMenu, along with the item
            // itself.
            String title = item.getInfo().getAppName();
            adapter.owner.showAppMenu(title, item);
        }

    }

}
