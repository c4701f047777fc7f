/*
 * Plain holder filled in while the list is built; setLetter and setName are aliases of setTitle
 * and setKey.
 */
package com.dradavan.launcher;

import java.util.ArrayList;

/**
 * Up to four apps of the all-apps list under one letter. The title is the letter the side bar
 * shows; the key is the title of the section's first app.
 */
public class AppSection {

    private String title;
    private String key;
    /**
     * Starts as an empty list, so getApps returns null only after setApps(null).
     */
    private ArrayList apps = new ArrayList();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLetter(String letter) {
        setTitle(letter);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        setKey(name);
    }

    public ArrayList getApps() {
        return apps;
    }

    /**
     * The given list itself is kept, so later changes to it show up in the section.
     */
    public void setApps(ArrayList apps) {
        this.apps = apps;
    }
}
