/*
 * Lays items out in one horizontal row with equal weights, keeping the children sorted by the
 * screen field of the ItemInfo in each tag.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of items below the workspace, in the order of their screen value.
 */
public class Hotseat extends LinearLayout {

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The hotseat is one row, so an item's order is its column. */
    int getOrderInHotseat(int cellX, int cellY) {
        return cellX;
    }

    /**
     * Inserts after every child whose order is at or below the new one, so equal orders keep their
     * arrival order: existing orders 0, 2, 2 and a new 2 give index 3.
     */
    void addItemView(View view, long order) {
        int index = 0;
        while (index < getChildCount()
                && ((ItemInfo) getChildAt(index).getTag()).screen <= order) {
            index++;
        }
        addView(view, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
