/*
 * Forwards TabLayout selections to MainActivity.selectTab after checking them against the
 * activity's currentTab, so a tab that is already current triggers no switch. The unselect and
 * reselect callbacks do nothing.
 */
package com.evmeRia.main.activity;

import android.support.design.widget.TabLayout;

class MainTabListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // selectTab is called only for values 0, 1 or 2 that differ from currentTab. Any other
        // value is ignored.
        if (tab.getPosition() == 0) {
            if (activity.currentTab != 0)
                activity.selectTab(0);
        } else if (tab.getPosition() == 1) {
            if (activity.currentTab != 1)
                activity.selectTab(1);
        } else if (tab.getPosition() == 2) {
            if (activity.currentTab != 2)
                activity.selectTab(2);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab is ignored, so it neither reloads nor scrolls.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
