package com.evmeRia.main.activity;

import android.support.design.widget.aq;
import android.support.design.widget.au;

class MainTabListener implements aq {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(au arg0) {
        // onTabChanged is called only for values 0, 1 or 2 that differ from currentTab. Any other
        // value is ignored.
        if (arg0.c() == 0) {
            if (activity.currentTab != 0)
                activity.onTabChanged(0);
        } else if (arg0.c() == 1) {
            if (activity.currentTab != 1)
                activity.onTabChanged(1);
        } else if (arg0.c() == 2) {
            if (activity.currentTab != 2)
                activity.onTabChanged(2);
        }
    }

    @Override
    public void b(au tab) {

    }

    @Override
    public void c(au tab) {

    }
}
