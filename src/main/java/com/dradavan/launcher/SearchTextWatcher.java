/*
 * Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.dradavan.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the all-apps list by the search box's lower-cased text; the clear button shows while
 * there is text.
 */
public class SearchTextWatcher implements TextWatcher {

    private final AllAppActivity allApp;

    public SearchTextWatcher(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lower-cased with the default locale, so filterApps always gets lower-case text: typing
        // Ma filters with ma.
        String text = s.toString().toLowerCase();
        // GONE rather than INVISIBLE, so an empty box gives up the clear button's space; an empty
        // text still goes to filterApps.
        allApp.clearButton.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        allApp.filterApps(text);
    }
}
