/*
 * Drop target that, when an app or shortcut is dropped on it, opens the system details screen for
 * that app's component. During a drag, onBindDragItem decides whether the button shows,
 * onDragEnter and onDragExit switch the highlight, and onDrop resolves a ComponentName and passes
 * it to the launcher. The drag callbacks restore the text colors captured in onFinishInflate, so
 * inflation must finish before any drag is bound.
 */
package com.dradavan.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drop target that shows the details of the dragged application.
 */
public class InfoDropTarget extends ButtonDropTarget {

    /**
     * Text colors read right after inflation; they are restored when a drag is bound or exits
     * without a drop.
     */
    private ColorStateList textColors;
    private Drawable currentDrawable;

    public InfoDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean acceptsInfo(Object item) {
        // Only apps and shortcuts whose itemType is 0 make the target active; other shortcut types
        // and all other items are rejected.
        return item instanceof AppInfo2 ||
                (item instanceof ShortcutInfo && ((ShortcutInfo) item).itemType == 0);
    }

    /**
     * Updates the UI to match the object being dragged.
     */
    @Override
    public void onBindDragItem(DragSource2 source, Object item, int position) {
        if (isIgnoredItem(item)) {
            setVisibility(View.GONE);
        } else {
            active = acceptsInfo(item);
            setTextColor(textColors);
            setBackgroundColor(0);
            // An item with no info to show hides the button entirely rather than showing it
            // disabled.
            setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onDrop(final DragObject2 dragObject2) {
        // Each item kind stores its component differently; an item of any other type leaves this
        // null, so nothing is opened.
        ComponentName componentName = null;
        if (dragObject2.dragInfo instanceof AppInfo2) {
            componentName = ((AppInfo2) dragObject2.dragInfo).componentName;
        } else if (dragObject2.dragInfo instanceof ShortcutInfo) {
            componentName = ((ShortcutInfo) dragObject2.dragInfo).intent.getComponent();
        } else if (dragObject2.dragInfo instanceof PackageItemInfo) {
            componentName = ((PackageItemInfo) dragObject2.dragInfo).componentName;
        }
        if (componentName != null) {
            launcher.showAppInfo(componentName);
        }
        // Cleanup of the drag view is not deferred, and false is returned whether or not the info
        // screen was shown.
        dragObject2.deferDragViewCleanup = false;
        return false;
    }

    @Override
    public void resetState() {
        super.resetState();
        active = false;
    }

    @Override
    public void onDragEnter(DragObject2 d) {
        super.onDragEnter(d);
        setBackgroundColor(hoverColor);
    }

    @Override
    public void onDragExit(DragObject2 d) {
        super.onDragExit(d);
        // After a completed drop the colors are left as they are; only an abandoned hover is
        // undone here.
        if (!d.dragComplete) {
            setTextColor(textColors);
            setBackgroundColor(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textColors = getTextColors();

        // Applied as the background in onDragEnter and cleared back to 0 on exit or rebind.
        hoverColor = getResources().getColor(R.color.component_drop_highlight);

        currentDrawable = getCurrentDrawable();
        if (currentDrawable != null) {
        }

        // In landscape on a screen that is not large, the label text is cleared.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            if (!LauncherAppState.getInstance().isScreenLarge())
                setText("");
        }
    }
}
