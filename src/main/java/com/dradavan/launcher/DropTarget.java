/*
 * DragController2 skips targets whose isDropEnabled is false and calls onDragExit before
 * acceptDrop; onDrop follows only when acceptDrop returned true.
 */
package com.dradavan.launcher;

import android.graphics.Rect;

/**
 * A view that takes drops. DragController2 finds it by its hit rect in drag layer coordinates.
 */
public interface DropTarget {

    void getDropHitRect(Rect outRect);

    boolean isDropEnabled();

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragEnterFinished();

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);
}
