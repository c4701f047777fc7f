/*
 * ItemFilter that ignores the parent folder and the item and compares only the component passed in
 * with the stored one.
 */
package com.dradavan.launcher;

import android.content.ComponentName;

/**
 * Matches the items that start the given component.
 */
class ComponentFilter implements ItemFilter {

    final LauncherModel model;
    final ComponentName componentName;

    ComponentFilter(LauncherModel model, ComponentName componentName) {
        this.model = model;
        this.componentName = componentName;
    }

    @Override
    public boolean matches(FolderInfo parent, ItemInfo item, ComponentName component) {
        // equals is called on the stored name, so a null component argument does not match.
        return componentName.equals(component);
    }
}
