/*
 * Deletes the item's database row through the content resolver, then runs RemoveItemRowTask inline
 * on the same thread with the item and its id, so the row is gone before the in-memory removal
 * starts.
 */
package com.dradavan.launcher;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes the row at the URI and takes the item out of the model's lists.
 */
class DeleteItemTask implements Runnable {

    private final ContentResolver cr;
    private final Uri uri;
    private final ItemInfo item;

    DeleteItemTask(ContentResolver cr, Uri uri, ItemInfo item) {
        this.cr = cr;
        this.uri = uri;
        this.item = item;
    }

    @Override
    public void run() {
        cr.delete(uri, null, null);
        new RemoveItemRowTask(item, item.id, null).run();
    }
}
