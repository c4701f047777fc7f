/*
 * Finishes a drop animation on the drag layer: it hands the layer's animated view to the drag
 * controller, which removes it and ends the drag for listeners, then clears the field and redraws.
 * DragEndListener also calls it directly to skip the fade.
 */
package com.dradavan.launcher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * At the end of the fade, the animated view's drop is complete: the drag controller removes it
 * and the drag layer lets it go.
 */
public class FadeEndListener extends AnimatorListenerAdapter {

    private final AllAppDragLayer dragLayer;

    public FadeEndListener(AllAppDragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dragLayer.animatedView != null) {
            dragLayer.dragController.onDeferredDropCompleted(dragLayer.animatedView);
        }
        dragLayer.animatedView = null;
        dragLayer.invalidate();
    }
}
