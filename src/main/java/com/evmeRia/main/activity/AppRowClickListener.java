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
    public void onClick(View arg0) {

        Integer position = (Integer) arg0.getTag();

        AppItem selectedItem = (AppItem) adapter.items.get(position);
        if (selectedItem != null) {
            // The app name is passed as the first argument to showAppMenu, along with the item
            // itself.
            String selectedPackage = ((AppItem) adapter.items.get(position)).getInfo().getAppName();
            adapter.owner.showAppMenu(selectedPackage, (AppItem) adapter.items.get(position.intValue()));
        }

    }

}
