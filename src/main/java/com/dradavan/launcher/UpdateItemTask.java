/*
 * Runs the update with no selection, so the URI alone picks the row, then updates the model's
 * lists on the same thread, after the database has changed.
 */
package com.dradavan.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Writes an item's changed values to its row, then updates the model's lists.
 */
class UpdateItemTask implements Runnable {

    private final ContentResolver cr;
    private final Uri uri;
    private final ContentValues values;
    private final ItemInfo item;
    private final long itemId;
    private final StackTraceElement[] stack;

    UpdateItemTask(ContentResolver cr, Uri uri, ContentValues values, ItemInfo item, long itemId,
            StackTraceElement[] stack) {
        this.cr = cr;
        this.uri = uri;
        this.values = values;
        this.item = item;
        this.itemId = itemId;
        this.stack = stack;
    }

    @Override
    public void run() {
        cr.update(uri, values, null, null);
        // The stack is the caller's, passed on for the model's checks of the item.
        LauncherModel.updateItemInLists(item, itemId, stack);
    }
}
