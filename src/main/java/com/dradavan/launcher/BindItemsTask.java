/*
 * Items from workspaceItems whose container is not -1 pass through unchanged, and new ones are
 * kept only if place succeeds. Items from the second list are appended untouched. The callbacks
 * then receive one combined list through LauncherModel.pendingBinds.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * On the loader thread: gives each new item (container -1) a free cell of the workspace and
 * stores it, then queues the bind of all the items on the main thread.
 */
class BindItemsTask implements Runnable {

    private final LauncherModel model;
    private final Context context;
    private final List workspaceItems;
    private final ArrayList items;
    private final LauncherCallbacks callbacks;

    BindItemsTask(LauncherModel model, Context context, List workspaceItems, ArrayList items,
            LauncherCallbacks callbacks) {
        this.model = model;
        this.context = context;
        this.workspaceItems = workspaceItems;
        this.items = items;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Final so that the lambda can capture it; nothing changes it after it is queued.
        final ArrayList bound = new ArrayList();
        if (workspaceItems != null) {
            for (Object o : workspaceItems) {
                ItemInfo item = (ItemInfo) o;
                // place runs only for container -1. For example, containers -1, 5, -1, where the
                // last item finds no free cell, keep the first two items.
                if (item.container != -1L || place(item)) {
                    bound.add(item);
                }
            }
        }
        if (items != null) {
            bound.addAll(items);
        }
        // The bind is queued before enqueuePendingBinds is called, so that call sees it.
        LauncherModel.pendingBinds.add((Runnable) () -> callbacks.bindItems(bound));
        model.enqueuePendingBinds();
    }

    /** Stores a new item in the first free cell; false when it is there already or no cell is free. */
    private boolean place(ItemInfo item) {
        // A null title is checked and stored as the empty string.
        String title = item.title == null ? "" : item.title.toString();
        // Items without an intent are never placed.
        if (item.getIntent() == null || LauncherModel.itemExists(context, title, item.getIntent())) {
            return false;
        }
        ArrayList screens = new ArrayList(LauncherModel.loadWorkspaceScreensDb(context).values());
        Pair spot = LauncherModel.findFreeSpotForIntent(context, title, item.getIntent(), 0, screens);
        if (spot == null) {
            return false;
        }
        int[] cell = (int[]) spot.second;
        // Writes the item with container -100 at spot.first and the cell's x and y; the final
        // false is always passed.
        LauncherModel.addItemToDatabase(context, item, -100L, (Long) spot.first, cell[0], cell[1], false);
        return true;
    }
}
