/*
 * Handles one package event for a list of packages. It first changes the all-apps model and the
 * stored home-screen items package by package, collecting removed and updated items, then binds
 * the changes. The sorted app sections are rebuilt on this thread. The removals and the new
 * sections are posted to the main thread, with the callbacks and listener read once beforehand.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Brings the model up to date after packages were added (1), changed (2), removed (3) or became
 * available on external storage (5), and tells the home screen and the all-apps list. The home
 * screen's items of a changed package take its current title and icon.
 */
class PackageChangeTask implements Runnable {

    private final LauncherModel model;
    private final int op;
    private final String[] packages;

    PackageChangeTask(LauncherModel model, int op, String[] packages) {
        this.model = model;
        this.op = op;
        this.packages = packages;
    }

    @Override
    public void run() {
        Context context = model.launcher.getContext();
        AppsModel apps = model.allAppsModel;
        final ArrayList removed = new ArrayList();
        final ArrayList updated = new ArrayList();
        // Each package is handled in turn with the same op; an unknown op does nothing for every
        // package.
        for (String packageName : packages) {
            switch (op) {
            case 1:
            case 5:
                // Added and available packages only change the app list here; the home screen
                // hears of them once, after the loop.
                apps.addPackage(context, packageName);
                break;
            case 2:
                apps.updatePackage(context, packageName);
                // Each stored item of the package is resolved again from its intent; one that no
                // longer resolves keeps its old title and icon and is not reported.
                for (Object item : model.getItemsForPackage(packageName)) {
                    ShortcutInfo shortcut = (ShortcutInfo) item;
                    ShortcutInfo current = model.getShortcutInfo(context.getPackageManager(),
                            shortcut.intent, context);
                    if (current != null) {
                        shortcut.title = current.title;
                        // getIcon gives the cache's default bitmap when the resolved item has no
                        // icon, so the stored item gets that default.
                        shortcut.setIcon(current.getIcon(model.iconCache));
                        LauncherModel.updateItemInDatabase(context, shortcut);
                        updated.add(shortcut);
                    }
                }
                break;
            case 3:
                apps.removePackage(packageName);
                for (Object item : model.getItemsForPackage(packageName)) {
                    // Each row is deleted as its item is collected, so removeItems later gets
                    // exactly the deleted items.
                    LauncherModel.deleteItemFromDatabase((ItemInfo) item);
                    removed.add(item);
                }
                break;
            default:
                break;
            }
        }
        if (op == 1 || op == 5) {
            // All the event's package names are passed, in a new list.
            model.bindAppsAdded(new ArrayList(Arrays.asList(packages)));
        }
        if (!updated.isEmpty()) {
            model.bindAppsUpdated(updated);
        }

        // Cleared first, so getSortedApps rebuilds from the changed app list rather than returning
        // the old result.
        model.sortedApps = null;
        final ArrayList sections = model.getSortedApps();
        // Read once here, so the posted lambdas use these callbacks and this listener even if the
        // model's fields change before they run.
        final LauncherCallbacks callbacks = model.callbacks;
        final AppListListener listener = model.listener;
        Handler main = new Handler(Looper.getMainLooper());
        if (callbacks != null && !removed.isEmpty()) {
            main.post(() -> callbacks.removeItems(removed));
        }
        if (listener != null) {
            // The sections are posted whenever a listener exists, even when no package changed
            // anything.
            main.post(() -> listener.setAppSections(sections));
        }
    }
}
