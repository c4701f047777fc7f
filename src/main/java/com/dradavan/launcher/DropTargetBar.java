/*
 * onDragEnd can come after the drop itself, once the drop animation has finished.
 */
package com.dradavan.launcher;

/**
 * Told by DragController2 when a drag starts and when it ends.
 */
public interface DropTargetBar {

    void onDragStart(DragSource source, Object info, int dragAction);

    void onDragEnd(DragObject d);
}
