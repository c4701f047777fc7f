/*
 * Writes one item's row through the content resolver, then registers the item in LauncherModel's
 * shared lists while holding dataLock.
 */
package com.dradavan.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Inserts a new item's row and adds the item to the model's lists.
 */
class AddItemTask implements Runnable {

    private final ContentResolver cr;
    private final boolean temp;
    private final ContentValues values;
    private final ItemInfo item;

    AddItemTask(ContentResolver cr, boolean temp, ContentValues values, ItemInfo item) {
        this.cr = cr;
        this.temp = temp;
        this.values = values;
        this.item = item;
    }

    @Override
    public void run() {
        // The row goes to the temp table when temp is set. The insert happens before the lists
        // change and outside the lock.
        cr.insert(temp ? Favorites.TEMP_CONTENT_URI : Favorites.CONTENT_URI, values);
        synchronized (LauncherModel.dataLock) {
            LauncherModel.itemsById.put(item.id, item);
            // A folder is also entered in folders, so items added after it can be appended to its
            // contents.
            if (item instanceof FolderInfo) {
                LauncherModel.folders.put(item.id, item);
            }
            // Items in container -100 or -101 go to orphanedItems, and an item in a folder already
            // known is appended to that folder's contents. Any other container leaves the item
            // only in itemsById, so a child added before its folder is not appended.
            if (item.container == -100L || item.container == -101L) {
                LauncherModel.orphanedItems.add(item);
            } else if (LauncherModel.folders.containsKey(item.container)) {
                ((FolderInfo) LauncherModel.folders.get(item.container)).contents.add(item);
            }
        }
    }
}
