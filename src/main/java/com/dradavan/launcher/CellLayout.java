/*
 * Setters fix the grid size, and addItemView attaches a view with its cell and span. onMeasure
 * sizes each child to its span, and onLayout puts it at its cell's top-left corner. findVacantArea
 * is a static helper that scans an occupancy table for a free block.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen's grid of numColumns x numRows cells, all of one size: each item's view stands
 * at its cell and covers its span.
 */
public class CellLayout extends ViewGroup {

    /**
     * The default of 1 keeps the divisions in measure and layout from dividing by zero before the
     * counts are set. A count of 0 would throw ArithmeticException.
     */
    private int columnCount = 1;
    private int rowCount = 1;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    void addItemView(View view, int cellX, int cellY, int spanX, int spanY) {
        addView(view, new CellLayoutParams(cellX, cellY, spanX, spanY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken whatever its mode, so the grid always takes the full size it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            CellLayoutParams lp = (CellLayoutParams) getChildAt(i).getLayoutParams();
            // The cell size is divided first. A width of 1080 with 5 columns gives 216 per cell,
            // so span 2 is 432 wide; the remainder stays unused at the right.
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(width / columnCount * lp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / rowCount * lp.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size comes from the final bounds, which match onMeasure when they equal the
        // measured size.
        int cellWidth = (r - l) / columnCount;
        int cellHeight = (b - t) / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellWidth;
            int top = lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** The cell and span of an item's view. */
    static class CellLayoutParams extends LayoutParams {

        final int cellX;
        final int cellY;
        final int spanX;
        final int spanY;

        CellLayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // The base width and height are never read by this layout; only the cell and span
            // matter.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }

    /**
     * Finds the first top-left cell, row by row, where a spanX by spanY area is free; occupied is
     * indexed [x][y].
     */
    static boolean findVacantArea(int[] result, int spanX, int spanY, int xCount, int yCount,
            boolean[][] occupied) {
        // Rows form the outer loop, so the first hit is the topmost and then the leftmost
        // position. The bounds keep the block inside the grid, and a span larger than the grid
        // finds nothing.
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean free = true;
                // Example: a 4x4 grid with only [1][0] taken and a 2x1 span. At x=0 and x=1 the
                // block hits [1][0]; at x=2 both [2][0] and [3][0] are free, so the result is
                // (2,0).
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
        // When no block fits, result is left unchanged.
        return false;
    }
}
