/*
 * Its one method takes the parent folder, the item and the item's component name, and returns
 * whether the item matches.
 */
package com.dradavan.launcher;

import android.content.ComponentName;

/**
 * Picks items for LauncherModel.filterItems; parent is the folder holding the item, or null.
 */
interface ItemFilter {

    boolean matches(FolderInfo parent, ItemInfo item, ComponentName component);
}
