/*
 * A text button that serves as the base drop target in the all-apps drag bar. It rejects every
 * drop by default, yet reports itself enabled while active is set; it gives the drag controller a
 * hit rect in drag-layer coordinates and animates a dropped view into its own bounds. onDrop marks
 * the activity's drop as deferred, runs completeDrop when the animation lands, and then lets the
 * activity replay the held drop completion. setAllApp must be called before the drag methods,
 * because they read allAppActivity.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class AllAppButtonDropTarget extends TextView
implements DropTarget, DropTargetBar{

    protected AllAppActivity allAppActivity;

    protected AllAppSearchDropTargetBar searchDropTargetBar;

    // Drag state
    protected int dragState = 0;

    protected boolean active;

    protected final int animDuration;

    private int extraHitHeight;

    public AllAppButtonDropTarget(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AllAppButtonDropTarget(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        Resources r = getResources();
        animDuration = r.getInteger(R.integer.config_dropTargetBarAnimDuration);
        extraHitHeight = r.getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    /**
     * Returns a rect in drag-layer coordinates; to is the same Rect object as from and overwrites
     * it. The drop box sits at the left padding, is centred vertically, and then shifts by half
     * the size difference from the drag view. Example: a target at left 40 and 120 tall, with
     * padding 16 and a 96 by 96 drop, gives left 56, right 152 and top = target top + 12. When
     * drag and drop sizes match, as in onDrop, the shift is 0.
     */
    Rect computeDropRect(int dragViewWidth, int dragViewHeight,
            int newDropWidth, int newDropHeight) {
        // Find the top-left corner of this target
        AllAppDragLayer dragLayer = allAppActivity.getDragLayer();
        Rect from = new Rect();
        dragLayer.getViewRect(this, from);
        Rect to = from;
        if (isRtl()) {
            to.left = from.right - getPaddingRight() - newDropWidth;
        } else {
            to.left = from.left + getPaddingLeft();
        }
        to.right = to.left + newDropWidth;
        to.top = from.top + (getMeasuredHeight() - newDropHeight) / 2;
        to.bottom = to.top + newDropHeight;

        // Center the drop rect there
        to.offset(-(dragViewWidth - newDropWidth) / 2, -(dragViewHeight - newDropHeight) / 2);
        return to;
    }

    @Override
    public void getDropHitRect(Rect outRect) {
        // The hit rect keeps the view's size, grows downward by the drag padding, and is then
        // moved to this view's offset inside the drag layer.
        super.getHitRect(outRect);
        outRect.bottom += extraHitHeight;
        int[] coords = new int[2];
        allAppActivity.getDragLayer().getRelativeOffset(this, coords);
        outRect.offsetTo(coords[0], coords[1]);
    }

    /*
     * Drag-n-drop
     */
    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
    }

    @Override
    public boolean isDropEnabled() {
        return active;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return false;
    }

    protected boolean isShortcut(Object info) {
        // True for a ShortcutInfo with itemType 1 and shortcutType 0, the pair that
        // AllAppActivity.addShortcut sets for the update entry.
        return (info instanceof ShortcutInfo
                && ((ShortcutInfo) info).itemType == 1
                && ((ShortcutInfo) info).shortcutType == 0);
    }

    /**
     * The drag view moves into this target's drop rect, keeping its size, and fades out there. The
     * target's action runs when it lands; the drag source's completion waits until then too.
     */
    @Override
    public void onDrop(final DragObject d) {
        AllAppDragLayer dragLayer = allAppActivity.getDragLayer();
        Rect from = new Rect();
        dragLayer.getViewRect(d.dragView, from);
        Rect to = computeDropRect(from.width(), from.height(), from.width(), from.height());
        // Deferral is set before the animation starts, so an onDropCompleted that arrives while it
        // runs is held rather than run.
        allAppActivity.setAnimationDeferred();
        // Duration -1 lets the drag layer derive the time from the distance; scale and alpha stay
        // at 1, and the view fades out at the end.
        dragLayer.animateViewTo(d.dragView, from, to, 1f, 1f, 1f, 0f, 0f, -1, null, null,
                new Runnable() {
                    @Override
                    public void run() {
                        // completeDrop runs before the settled callback, so the target's action
                        // happens before the held drop completion is replayed with restore true.
                        completeDrop(d);
                        allAppActivity.onAnimationSettled(true);
                    }
                }, DragEndListener.ANIMATION_END_FADE_OUT, null);
    }

    /** The target's action on the dropped item. */
    void completeDrop(DragObject d) {
    }

    @Override
    public void onDragEnterFinished() {

    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
        // Do nothing
    }

    @Override
    public void onDragExit(DragObject d) {
        // Do nothing
    }

    @Override
    public void onDragEnd(DragObject d) {
        d.dragView.setColor(0);
    }

    private boolean isRtl() {
        return false;
    }

    protected Drawable getCurrentDrawable() {
        // Returns the first non-null compound drawable, checked in left, top, right, bottom order,
        // or null when there are none.
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; ++i) {
            if (drawables[i] != null) {
                return drawables[i];
            }
        }
        return null;
    }

    void setAllApp(AllAppActivity allApp) {
        allAppActivity = allApp;
    }

    public void setSearchDropTargetBar(AllAppSearchDropTargetBar searchDropTarget) {
        this.searchDropTargetBar = searchDropTarget;
    }

}
