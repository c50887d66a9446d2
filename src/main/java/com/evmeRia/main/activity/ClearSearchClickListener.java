/*
 * Click handler that first restores MainActivity's main toolbar and then empties its search field.
 */
package com.evmeRia.main.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMainToolbar();
        activity.searchEditText.setText("");
    }
}
