/*
 * Swaps the search layout for the drop-target bar while a drag runs. onFinishInflate finds the
 * three targets, and setup must be called after it. setup wires each target to the activity and to
 * this bar, and registers it with the drag controller both as a drag listener and as a drop
 * target. The bar itself is registered only as a listener.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The all-apps top bar: the search box, replaced by the drop targets while a drag runs.
 */
public class AllAppSearchDropTargetBar extends FrameLayout implements DropTargetBar {

    private View searchLayout;
    private View dropTargetBar;
    private AllAppButtonDropTarget[] dropTargets;

    public AllAppSearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchLayout = findViewById(R.id.search_layout);
        dropTargetBar = findViewById(R.id.all_app_drag_target_bar);
        // The targets are kept in the order add, delete, info, and setup registers them in that
        // order.
        dropTargets = new AllAppButtonDropTarget[] {
                (AllAppButtonDropTarget) findViewById(R.id.all_app_add2screen_target_text),
                (AllAppButtonDropTarget) findViewById(R.id.all_app_delete_target_text),
                (AllAppButtonDropTarget) findViewById(R.id.all_app_info_target_text) };
    }

    public void setup(AllAppActivity allApp, DragController2 dragController) {
        dragController.addDragListener(this);
        for (AllAppButtonDropTarget target : dropTargets) {
            target.setAllApp(allApp);
            target.setSearchDropTargetBar(this);
            dragController.addDragListener(target);
            dragController.addDropTarget(target);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // INVISIBLE rather than GONE keeps the search layout's space, so the bar's size does not
        // change when the two views swap.
        searchLayout.setVisibility(View.INVISIBLE);
        dropTargetBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd(DragObject d) {
        // Both views are reset at the end of every drag, whether or not the drop was accepted.
        dropTargetBar.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
    }
}
