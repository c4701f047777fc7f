/*
 * DragController2 calls onDropCompleted once per drag, on drop or cancel, and always with external
 * false.
 */
package com.dradavan.launcher;

import android.view.View;

/**
 * Where a drag starts. It is told how the drop ended: the target view (null when the drag ended on
 * no target), whether the target took the item, and whether the drop came from outside.
 */
public interface DragSource {

    void onDropCompleted(View target, DragObject d, boolean success, boolean external);
}
