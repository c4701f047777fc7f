/*
 * Handles the search button of the all-apps screen.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The search button puts the focus in the search box and opens the keyboard.
 */
public class SearchClickListener implements View.OnClickListener {

    private final AllAppActivity allApp;

    public SearchClickListener(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public void onClick(View v) {
        // Focus comes first because the keyboard is shown for the focused view; the visible cursor
        // shows where typing goes.
        allApp.searchInput.requestFocus();
        allApp.searchInput.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) allApp
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it.
        imm.showSoftInput(allApp.searchInput, 0);
    }
}
