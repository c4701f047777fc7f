/*
 * Deletes the rows from the provider first, then updates LauncherModel's shared maps while holding
 * dataLock.
 */
package com.dradavan.launcher;

import android.content.ContentResolver;

/**
 * Deletes a folder's row and the rows of its contents, and drops them from the model's lists.
 */
class DeleteFolderTask implements Runnable {

    private final ContentResolver cr;
    private final FolderInfo folder;

    DeleteFolderTask(ContentResolver cr, FolderInfo folder) {
        this.cr = cr;
        this.folder = folder;
    }

    @Override
    public void run() {
        cr.delete(Favorites.getContentUri(folder.id, false), null, null);
        // Every row whose container is the folder's id is deleted, including children missing from
        // contents.
        cr.delete(Favorites.CONTENT_URI, "container=?", new String[] {String.valueOf(folder.id)});
        synchronized (LauncherModel.dataLock) {
            // Only children listed in contents leave itemsById; a stored child that is not in
            // contents keeps its entry.
            for (Object child : folder.contents) {
                LauncherModel.itemsById.remove(((ItemInfo) child).id);
            }
            LauncherModel.itemsById.remove(folder.id);
            LauncherModel.folders.remove(folder.id);
            // Removing from orphanedItems does nothing when the folder is not there.
            LauncherModel.orphanedItems.remove(folder);
        }
    }
}
