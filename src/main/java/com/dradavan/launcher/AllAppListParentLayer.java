/*
 * A FrameLayout that adds nothing beyond the two-argument constructor that layout inflation calls.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Parent of the all-apps list, the side letter bar and the letter popup.
 */
public class AllAppListParentLayer extends FrameLayout {

    public AllAppListParentLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
