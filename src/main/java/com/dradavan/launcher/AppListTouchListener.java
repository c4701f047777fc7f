package com.dradavan.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on the all-apps list hides the keyboard and the search box's cursor; the list still
 * handles the touch.
 */
public class AppListTouchListener implements View.OnTouchListener {

    private final AllAppActivity allApp;

    public AppListTouchListener(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so the keyboard is hidden once per gesture and not on every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) allApp
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(allApp.searchInput.getWindowToken(), 0);
            allApp.searchInput.setCursorVisible(false);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and receives
        // clicks.
        return false;
    }
}
