/*
 * Tracks one drag at a time for the all-apps screen. onInterceptTouchEvent records every
 * touch-down point, and startDrag uses that point as the drag's start. From then on, move events
 * go through handleMove, which moves the drag view and sends enter, over and exit to the first
 * enabled target whose hit rect contains the point. Lifting the finger drops on the last target
 * found, and a cancel only exits it; either way the source hears onDropCompleted before endDrag
 * clears the state. If the drag layer is still animating the drag view, listeners hear onDragEnd
 * later, from onDeferredDropCompleted.
 */
package com.dradavan.launcher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag in the all-apps drag layer: the drag view follows the finger, the enabled drop
 * target under it is told of enter, over and exit, and lifting the finger drops on it.
 */
public class DragController2 {

    private final AllAppActivity allApp;
    /**
     * Searched in insertion order, so where hit rects overlap, the earliest-added enabled target
     * wins.
     */
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    /**
     * Iterated over a copy, so a listener that adds a listener during a callback causes no
     * ConcurrentModificationException.
     */
    private final ArrayList<DropTargetBar> dragListeners = new ArrayList<DropTargetBar>();
    /**
     * Reused by findDropTarget for every target's hit rect, so moves allocate nothing.
     */
    private final Rect hitRect = new Rect();

    /** The drag in progress, null when there is none. */
    private DragObject dragObject;
    /**
     * The target that got the last enter or over, or null when the finger is over no enabled
     * target; drop and cancel act on it.
     */
    private DropTarget lastDropTarget;
    /** A drop that the drag layer still animates; its drag ends for the listeners when it lands. */
    private DragObject animatedDrop;
    /**
     * Set on every ACTION_DOWN that passes through onInterceptTouchEvent, so startDrag relies on
     * that event having been seen first.
     */
    private int motionDownX;
    private int motionDownY;

    public DragController2(AllAppActivity allApp) {
        this.allApp = allApp;
    }

    /**
     * Starts a drag at the last touch-down point. dragLayerX/Y place the bitmap in the drag layer,
     * so the touch point keeps its offset inside the bitmap.
     */
    public void startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source,
            Object dragInfo, int dragAction, Point dragOffset, Rect dragRegion,
            float initialDragViewScale) {
        // Listeners hear onDragStart before the new drag object is stored.
        for (DropTargetBar listener : new ArrayList<DropTargetBar>(dragListeners)) {
            listener.onDragStart(source, dragInfo, dragAction);
        }
        DragObject d = new DragObject();
        d.dragSource = source;
        d.dragInfo = dragInfo;
        // Offsets are the touch point minus the bitmap's origin: a touch-down at (300, 500) with
        // the bitmap at (260, 440) gives offsets 40 and 60.
        d.dragView = new AnimatableView(allApp, b, motionDownX - dragLayerX,
                motionDownY - dragLayerY, initialDragViewScale);
        d.dragView.show(allApp.getDragLayer(), motionDownX, motionDownY);
        dragObject = d;
        // Runs the first hit test at once, so a target under the start point gets onDragEnter
        // before any move event arrives.
        handleMove(motionDownX, motionDownY);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read before the event is handled, so the up or cancel that ends a drag still returns
        // true.
        boolean dragging = dragObject != null;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            motionDownX = (int) ev.getX();
            motionDownY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Up and cancel are handled here as well as in onTouchEvent; once the first call ends
            // the drag, dragObject is null and the second call returns false at once.
            onTouchEvent(ev);
            break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            handleMove((int) ev.getX(), (int) ev.getY());
            break;
        case MotionEvent.ACTION_UP:
            handleMove((int) ev.getX(), (int) ev.getY());
            drop();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancel drops nothing: the last target only hears exit, and the source gets a null
            // target with success false.
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
            endDrag();
            break;
        }
        return true;
    }

    /**
     * A target that stays the same gets onDragOver; a change sends exit to the old target, then
     * enter and enterFinished to the new one. Moving straight from A to B gives A exit, then B
     * enter and B enterFinished, all in one call.
     */
    private void handleMove(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragView.move(x, y);
        DropTarget target = findDropTarget(x, y);
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
                target.onDragEnterFinished();
            }
        } else if (target != null) {
            target.onDragOver(dragObject);
        }
        lastDropTarget = target;
    }

    private DropTarget findDropTarget(int x, int y) {
        for (DropTarget target : dropTargets) {
            if (!target.isDropEnabled()) {
                continue;
            }
            // Hit rects are in drag layer coordinates, the same space as the touch x and y.
            target.getDropHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void drop() {
        DropTarget target = lastDropTarget;
        boolean accepted = false;
        if (target != null) {
            // Exit comes before acceptDrop, so the target ends its hover state whether or not it
            // takes the drop.
            target.onDragExit(dragObject);
            accepted = target.acceptDrop(dragObject);
            if (accepted) {
                target.onDrop(dragObject);
            }
        }
        // The cast needs every registered DropTarget to be a View; with no target, the source gets
        // null and success false.
        dragObject.dragSource.onDropCompleted((View) target, dragObject, accepted, false);
        endDrag();
    }

    private void endDrag() {
        DragObject d = dragObject;
        // Cleared first, so key events, focus moves and later touches no longer count as a drag.
        dragObject = null;
        lastDropTarget = null;
        // A drop that the drag layer animates leaves the view there, and the drop targets in place
        // under it, until the animation ends.
        if (allApp.getDragLayer().getAnimatedView() == d.dragView) {
            animatedDrop = d;
            return;
        }
        d.dragView.remove();
        notifyDragEnd(d);
    }

    private void notifyDragEnd(DragObject d) {
        for (DropTargetBar listener : new ArrayList<DropTargetBar>(dragListeners)) {
            listener.onDragEnd(d);
        }
    }

    /** Keys and focus moves go nowhere while a drag runs. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dragObject != null;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragObject != null;
    }

    /**
     * The drag layer's animation of a dropped view has ended: the view leaves the layer, and the
     * drag that dropped it ends for the listeners.
     */
    public void onDeferredDropCompleted(AnimatableView view) {
        // The view is removed even when it is not the pending drop; only a match with animatedDrop
        // sends onDragEnd.
        view.remove();
        if (animatedDrop != null && animatedDrop.dragView == view) {
            DragObject d = animatedDrop;
            animatedDrop = null;
            notifyDragEnd(d);
        }
    }

    public void addDropTarget(DropTarget target) {
        // Duplicates are kept; removeDropTarget takes out only the first occurrence.
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addDragListener(DropTargetBar listener) {
        dragListeners.add(listener);
    }
}
