/*
 * setInsets receives the insets as one Rect of left, top, right and bottom.
 */
package com.dradavan.launcher;

import android.graphics.Rect;

/**
 * A child of AllAppDragLayer that places itself by the window insets.
 */
public interface InsetsAware {

    void setInsets(Rect insets);
}
