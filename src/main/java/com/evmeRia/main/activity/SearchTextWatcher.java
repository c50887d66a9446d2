/*
 * Filters the list again on every edit. afterTextChanged passes the whole current text to
 * activity.filterByQuery, and the other two callbacks do nothing.
 */
package com.evmeRia.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the search text to the activity's filter as it is typed.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, including one that clears the field, so the filter always sees
        // the full text.
        activity.filterByQuery(s.toString());
    }
}
