/*
 * Holds the provider component of a widget row, with its item type fixed by the constructor.
 */
package com.dradavan.launcher;

import android.content.ComponentName;

/**
 * A widget of the home screen (itemType 4), known by its provider.
 */
public class PendingAppWidgetInfo extends ItemInfo {

    public ComponentName component;

    public PendingAppWidgetInfo() {
        itemType = 4;
    }
}
