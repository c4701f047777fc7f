/*
 * Runs on the loader thread to rebuild the model's shared item lists from the favorites table,
 * load the all-apps list once, and bind the result to the callbacks. run reloads the workspace
 * only when the model marks it unloaded, and loads apps only when they are not loaded. cancel sets
 * a flag that the row loop and each later step check, so a cancelled task leaves the workspace
 * marked unloaded for the next task. The shared maps are always changed under
 * LauncherModel.dataLock. The load-finished notice is posted to the main thread whether or not the
 * task was stopped.
 */
package com.dradavan.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.dradavan.utils.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Loads the home screen's items from the launcher database and the installed apps, on the loader
 * thread, then binds the items to the callbacks: always after the workspace was loaded anew (its
 * views were cleared for it), otherwise only when the task was asked to bind.
 */
class LoaderTask implements Runnable {

    private final LauncherModel model;
    private final Context context;
    private final boolean shouldBind;
    /**
     * Set by cancel from another thread; volatile so the loop sees it on its next row.
     */
    private volatile boolean stopped;
    /**
     * running and binding are read by other threads through isRunning and isBindingActive.
     */
    private volatile boolean running;
    private volatile boolean binding;

    LoaderTask(LauncherModel model, Context context, boolean shouldBind) {
        this.model = model;
        this.context = context;
        this.shouldBind = shouldBind;
    }

    @Override
    public void run() {
        running = true;
        try {
            // Taken before loading, so a reload forces a bind even when shouldBind is false.
            boolean reloaded = !model.workspaceLoaded;
            if (reloaded) {
                loadWorkspace();
                // A load cut short by cancel stays marked unloaded, so the next task loads it
                // again instead of binding a partial list.
                model.workspaceLoaded = !stopped;
            }
            if (!model.appsLoaded && !stopped) {
                model.allAppsModel.load(context);
                // Dropped so that getSortedApps recomputes from the new app list.
                model.sortedApps = null;
                model.appsLoaded = true;
            }
            if ((shouldBind || reloaded) && !stopped) {
                runBind(-1);
            }
            // Posted outside the stopped checks, so a cancelled task still reports that loading
            // ended.
            new Handler(Looper.getMainLooper()).post(model::notifyLoadFinished);
        } finally {
            // Cleared in finally, so an exception during loading does not leave the task looking
            // busy.
            running = false;
        }
    }

    /** Binds what is loaded; the grid has one page, so every page binds the same items. */
    void runBind(int page) {
        // binding is true only while bindItems runs on this thread.
        binding = true;
        ArrayList items;
        synchronized (LauncherModel.dataLock) {
            // Copied under the lock, so bindItems works on a snapshot that a concurrent reload or
            // removal cannot change.
            items = new ArrayList(LauncherModel.orphanedItems);
        }
        model.bindItems(context, items, model.callbacks, null);
        binding = false;
    }

    private void loadWorkspace() {
        TreeMap screens = LauncherModel.loadWorkspaceScreensDb(context);
        // An empty screen table means no screen was stored yet: screen id 0 is stored and also put
        // at rank 0 here, so the map matches what was written.
        if (screens.isEmpty()) {
            ArrayList first = new ArrayList();
            first.add(0L);
            model.updateWorkspaceScreenOrder(context, first);
            screens.put(0, 0L);
        }
        LauncherModel.screenRanks = screens;

        synchronized (LauncherModel.dataLock) {
            // Cleared together under the lock, so no reader sees items of the old load mixed with
            // the new.
            LauncherModel.itemsById.clear();
            LauncherModel.orphanedItems.clear();
            LauncherModel.folders.clear();
        }
        PackageManager pm = context.getPackageManager();
        // Shared by every row of this load and passed to getShortcutInfoDetailed.
        HashMap labelCache = new HashMap();
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
        try {
            // Column indexes are looked up once; a missing column throws before any row is read.
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            final int iconIndex = c.getColumnIndexOrThrow("icon");
            final int packageIndex = c.getColumnIndexOrThrow("pkg_name");
            final int multiFlagsIndex = c.getColumnIndexOrThrow("multi_flags");
            // stopped is checked before each row, so cancel ends the load after the current row.
            while (!stopped && c.moveToNext()) {
                int itemType = c.getInt(itemTypeIndex);
                if (itemType != 0 && itemType != 1) {
                    continue; // folders and widgets have no view on this home screen
                }
                Intent intent;
                try {
                    // A row whose intent string cannot be parsed is logged and skipped, and the
                    // load goes on.
                    intent = Intent.parseUri(c.getString(intentIndex), 0);
                } catch (URISyntaxException e) {
                    Logger.warn("Launcher.Loader", "bad intent in row " + c.getLong(idIndex));
                    continue;
                }
                // Type 0 rows are resolved through the package manager; type 1 rows are built from
                // the cursor's icon columns and title.
                ShortcutInfo info = itemType == 0
                        ? model.getShortcutInfoDetailed(pm, intent, context, c, iconIndex, titleIndex, labelCache)
                        : model.createItemFromCursor(c, context, intent, iconTypeIndex, iconPackageIndex,
                                iconResourceIndex, iconIndex, titleIndex);
                // Null means no item could be built; the row stays in the database but gets no
                // view.
                if (info == null) {
                    continue;
                }
                // The row's own id and placement override whatever the builder set.
                info.id = c.getLong(idIndex);
                info.intent = intent;
                info.container = c.getInt(containerIndex);
                info.screen = c.getInt(screenIndex);
                info.cellX = c.getInt(cellXIndex);
                info.cellY = c.getInt(cellYIndex);
                info.spanX = c.getInt(spanXIndex);
                info.spanY = c.getInt(spanYIndex);
                info.packageName = c.getString(packageIndex);
                info.multiFlags = c.getInt(multiFlagsIndex);
                synchronized (LauncherModel.dataLock) {
                    LauncherModel.itemsById.put(info.id, info);
                    // Only containers -100 and -101 go into orphanedItems, the list runBind binds;
                    // items in other containers are kept only in itemsById.
                    if (info.container == -100L || info.container == -101L) {
                        LauncherModel.orphanedItems.add(info);
                    }
                }
            }
        } finally {
            // Closed in finally, so an exception while reading does not leave the cursor open.
            c.close();
        }
    }

    boolean isRunning() {
        return running;
    }

    boolean isBindingActive() {
        return binding;
    }

    void cancel() {
        stopped = true;
    }
}
