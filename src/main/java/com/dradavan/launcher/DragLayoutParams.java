/*
 * Adds x, y and a customPosition flag to FrameLayout params; until they are set, customPosition is
 * false and x and y are zero.
 */
package com.dradavan.launcher;

import android.widget.FrameLayout;

/**
 * Layout params of AllAppDragLayer: with customPosition, the child is laid out at x, y.
 */
public class DragLayoutParams extends FrameLayout.LayoutParams {

    public boolean customPosition;
    public int x;
    public int y;

    public DragLayoutParams(int width, int height) {
        super(width, height);
    }
}
