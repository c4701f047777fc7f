/*
 * Selects items by the package of their component alone; the folder and item passed with it are
 * not looked at, so a match inside a folder counts like one on the home screen.
 */
package com.dradavan.launcher;

import android.content.ComponentName;

/**
 * Matches the items whose component belongs to the given package.
 */
class PackageFilter implements ItemFilter {

    final LauncherModel model;
    final String packageName;

    PackageFilter(LauncherModel model, String packageName) {
        this.model = model;
        this.packageName = packageName;
    }

    @Override
    public boolean matches(FolderInfo parent, ItemInfo item, ComponentName component) {
        return packageName.equals(component.getPackageName());
    }
}
