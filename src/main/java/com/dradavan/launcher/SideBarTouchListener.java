/*
 * Scrolls the all-apps list from the adapter position of the section whose title was touched.
 */
package com.dradavan.launcher;

/**
 * Scrolls the all-apps list to the first section under the touched letter.
 */
public class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

    private final AllAppActivity allApp;

    public SideBarTouchListener(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position = allApp.adapter.getPositionForTitle(letter);
        // A negative position, for a letter with no section, leaves the list where it is.
        if (position >= 0) {
            allApp.listView.setSelection(position);
        }
    }
}
