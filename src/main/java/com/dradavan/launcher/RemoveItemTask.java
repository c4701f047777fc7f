/*
 * Deletes the item's favorites row through the content resolver, then runs the list removal inline
 * on the same thread, so the lists change only after the delete has returned.
 */
package com.dradavan.launcher;

/**
 * Deletes an item's row and takes the item out of the model's lists.
 */
class RemoveItemTask implements Runnable {

    private final long id;
    private final ItemInfo item;
    private final StackTraceElement[] stack;

    RemoveItemTask(long id, ItemInfo item, StackTraceElement[] stack) {
        this.id = id;
        this.item = item;
        this.stack = stack;
    }

    @Override
    public void run() {
        LauncherAppState.getInstance().getContext().getContentResolver()
                .delete(Favorites.getContentUri(id, false), null, null);
        new RemoveItemRowTask(item, id, stack).run();
    }
}
