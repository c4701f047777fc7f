/*
 * For each package name, queries its launchable activities and skips every component that
 * getItemsForComponent already reports. For the rest, builds a ShortcutInfo from a fresh launch
 * intent, then passes all of them to model.bindItems in one call. The task is a Runnable, so the
 * caller decides which thread it runs on.
 */
package com.dradavan.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * Puts the launchable activities of newly installed packages on the home screen, unless an item
 * already starts them.
 */
class BindAppsAddedTask implements Runnable {

    private final LauncherModel model;
    private final Context context;
    private final ArrayList packageNames;
    private final LauncherCallbacks callbacks;

    BindAppsAddedTask(LauncherModel model, Context context, ArrayList packageNames,
            LauncherCallbacks callbacks) {
        this.model = model;
        this.context = context;
        this.packageNames = packageNames;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        ArrayList added = new ArrayList();
        for (Object packageName : packageNames) {
            for (ResolveInfo info : model.allAppsModel.appsSource.query((String) packageName)) {
                ComponentName component = LauncherModel.toComponentName(info);
                // Any non-empty result skips the component, so an app that is reinstalled or
                // updated does not get a second icon.
                if (!model.getItemsForComponent(component).isEmpty()) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(component);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // When getShortcutInfo returns null, that activity is skipped.
                ShortcutInfo shortcut = model.getShortcutInfo(context.getPackageManager(), intent, context);
                if (shortcut != null) {
                    // The intent built here replaces whatever intent getShortcutInfo set.
                    shortcut.intent = intent;
                    shortcut.packageName = (String) packageName;
                    added.add(shortcut);
                }
            }
        }
        // Called even when nothing was added, in which case the list is empty.
        model.bindItems(context, added, callbacks, null);
    }
}
