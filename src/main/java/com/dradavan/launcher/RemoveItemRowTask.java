/*
 * Removes an item from every shared list in one step under LauncherModel.dataLock, after
 * checkItemInfo has checked the id, the item and the stack the caller captured.
 */
package com.dradavan.launcher;

/**
 * Takes an item out of the model's lists; its row stays.
 */
class RemoveItemRowTask implements Runnable {

    private final ItemInfo item;
    private final long id;
    private final StackTraceElement[] stack;

    RemoveItemRowTask(ItemInfo item, long id, StackTraceElement[] stack) {
        this.item = item;
        this.id = id;
        this.stack = stack;
    }

    @Override
    public void run() {
        synchronized (LauncherModel.dataLock) {
            LauncherModel.checkItemInfo(id, item, stack);
            LauncherModel.itemsById.remove(id);
            LauncherModel.orphanedItems.remove(item);
            LauncherModel.folders.remove(id);
            // folders.remove(id) drops the item if it is itself a folder; this step then takes it
            // out of the folder holding it, when its container is a known folder id.
            if (LauncherModel.folders.containsKey(item.container)) {
                ((FolderInfo) LauncherModel.folders.get(item.container)).contents.remove(item);
            }
        }
    }
}
