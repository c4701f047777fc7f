/*
 * Keeps a Vector of AppInfo2 built from AppsSource queries and sorts it again after every add.
 * load rebuilds everything, addPackage and removePackage apply package changes, and updatePackage
 * does both. The mutating methods are synchronized on the model, but the apps field itself is
 * package-visible.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dradavan.utils.PinyinHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * The installed apps of the all-apps list, in the order of their titles' pinyin.
 */
public class AppsModel {

    final Vector apps = new Vector();
    private final IconCache iconCache;
    final AppsSource appsSource;

    AppsModel(IconCache iconCache, AppsSource appsSource) {
        this.iconCache = iconCache;
        this.appsSource = appsSource;
    }

    synchronized void load(Context context) {
        apps.clear();
        // A null package name makes AppsSource query every package.
        addPackage(context, null);
    }

    /** Adds the launchable activities of the package (of every package when null). */
    synchronized void addPackage(Context context, String packageName) {
        for (ResolveInfo info : appsSource.query(packageName)) {
            apps.add(makeApp(context, info));
        }
        // Sorting after each add restores the order, whatever order the query returned.
        sort();
    }

    synchronized void removePackage(String packageName) {
        for (Iterator it = apps.iterator(); it.hasNext();) {
            // Matching is by package name, so every activity of the package is removed, however
            // many there are.
            if (((AppInfo2) it.next()).componentName.getPackageName().equals(packageName)) {
                it.remove();
            }
        }
        iconCache.remove(packageName);
    }

    synchronized void updatePackage(Context context, String packageName) {
        removePackage(packageName);
        // The removal comes first, so an updated package is not listed twice.
        addPackage(context, packageName);
    }

    private AppInfo2 makeApp(Context context, ResolveInfo info) {
        AppInfo2 app = new AppInfo2();
        app.componentName = LauncherModel.toComponentName(info);
        app.title = info.loadLabel(context.getPackageManager());
        app.intent = new Intent(Intent.ACTION_MAIN);
        app.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        app.intent.setComponent(app.componentName);
        // The same launch flags are used for new home-screen shortcuts in BindAppsAddedTask.
        app.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        app.iconBitmap = iconCache.getIcon(info, false);
        app.searchKeys.add(app.title.toString());
        return app;
    }

    private void sort() {
        final PinyinHelper pinyin = PinyinHelper.getInstance();
        // Compares the pinyin of the trimmed titles, ignoring case. Each comparison converts both
        // titles again, so the conversion cost grows with the number of comparisons.
        Collections.sort(apps, (a, b) -> pinyin.toPinyin(((AppInfo2) a).title.toString().trim())
                .compareToIgnoreCase(pinyin.toPinyin(((AppInfo2) b).title.toString().trim())));
    }
}
