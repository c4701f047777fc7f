/*
 * Base record for home items, with defaults of -1 for id, container, screen and cells and a span
 * of 1 by 1; subclasses set itemType. writeToValues and writeCellValues fill in database column
 * values.
 */
package com.dradavan.launcher;

import android.content.ContentValues;
import android.content.Intent;

/**
 * An item of the home screen as the launcher database stores it. The container is -100 for the
 * workspace, -101 for the hotseat, or a folder's id; screen is the workspace screen id, or the
 * item's order in the hotseat.
 */
public class ItemInfo {

    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int[] position;
    public CharSequence title;
    public String packageName;

    public Intent getIntent() {
        return null;
    }

    /**
     * Leaves out the id, the cells and the title; the cells come from writeCellValues.
     */
    void writeToValues(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /**
     * Writes the cells it is given, not the fields, so a caller can store a position without
     * changing the item.
     */
    void writeCellValues(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screen + " cell=" + cellX + "," + cellY + " title=" + title + ")";
    }
}
