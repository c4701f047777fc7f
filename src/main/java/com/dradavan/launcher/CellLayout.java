package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * The home screen's grid: each item's view stands at its cell.
 */
public class CellLayout extends GridLayout {

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void addItemView(View view, int cellX, int cellY, int spanX, int spanY) {
        LayoutParams lp = new LayoutParams(spec(cellY, spanY, 1f), spec(cellX, spanX, 1f));
        lp.width = 0;
        lp.height = 0;
        addView(view, lp);
    }

    /**
     * Finds the first top-left cell, row by row, where a spanX by spanY area is free; occupied is
     * indexed [x][y].
     */
    static boolean findVacantArea(int[] result, int spanX, int spanY, int xCount, int yCount,
            boolean[][] occupied) {
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    result[0] = x;
                    result[1] = y;
                    return true;
                }
            }
        }
        return false;
    }
}
