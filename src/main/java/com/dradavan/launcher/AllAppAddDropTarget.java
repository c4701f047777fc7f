/*
 * Drop target that, for an AppInfo2 dragged in the all-apps list, hands the app to the activity to
 * be placed as a shortcut.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drop target of the all-apps bar: a dropped app is added to the home screen.
 */
public class AllAppAddDropTarget extends AllAppButtonDropTarget {

    public AllAppAddDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // Only AppInfo2 drags make the target active; any other payload leaves it inactive.
        active = info instanceof AppInfo2;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof AppInfo2;
    }

    @Override
    void completeDrop(DragObject d) {
        AppInfo2 info = (AppInfo2) d.dragInfo;
        // finishWithShortcut receives the whole AppInfo2, not just its component.
        allAppActivity.finishWithShortcut(info);
    }
}
