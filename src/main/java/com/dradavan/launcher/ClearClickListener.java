/*
 * Click handler holding the activity; a click replaces the search input's text with the empty
 * string.
 */
package com.dradavan.launcher;

import android.view.View;

/**
 * Empties the search box; its text watcher then restores the full list.
 */
public class ClearClickListener implements View.OnClickListener {

    private final AllAppActivity allApp;

    public ClearClickListener(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public void onClick(View v) {
        allApp.searchInput.setText("");
    }
}
