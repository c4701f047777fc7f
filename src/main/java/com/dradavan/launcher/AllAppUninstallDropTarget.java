/*
 * Drop target that, for an AppInfo2 dragged in the all-apps list, asks the activity to uninstall
 * it by component.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drop target of the all-apps bar: a dropped app is uninstalled.
 */
public class AllAppUninstallDropTarget extends AllAppButtonDropTarget {

    public AllAppUninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // The target is active for any AppInfo2, even one that acceptDrop later refuses for
        // lacking a component.
        active = info instanceof AppInfo2;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof AppInfo2 && ((AppInfo2) d.dragInfo).componentName != null;
    }

    @Override
    void completeDrop(DragObject d) {
        AppInfo2 info = (AppInfo2) d.dragInfo;
        // The second argument, 1, is always passed unchanged.
        allAppActivity.uninstallApp(info.componentName, 1);
    }
}
