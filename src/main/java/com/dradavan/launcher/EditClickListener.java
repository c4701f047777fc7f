/*
 * On any click of the view it is set on, sets the activity's searchInput cursor visible; it
 * changes neither text nor focus.
 */
package com.dradavan.launcher;

import android.view.View;

/**
 * A tap in the search box shows its cursor again after a touch on the list hid it.
 */
public class EditClickListener implements View.OnClickListener {

    private final AllAppActivity allApp;

    public EditClickListener(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public void onClick(View v) {
        allApp.searchInput.setCursorVisible(true);
    }
}
