/*
 * Reads the animator's value as a Float, so the animator must produce floats, and sets alpha to
 * one minus it: 0.25 gives alpha 0.75. Updates that arrive after the view is cleared are ignored.
 */
package com.dradavan.launcher;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Fades the drag layer's animated view out as the fade animation runs from 0 to 1.
 */
public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final AllAppDragLayer dragLayer;

    public FadeUpdateListener(AllAppDragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (dragLayer.animatedView != null) {
            dragLayer.animatedView.setAlpha(1 - (Float) animation.getAnimatedValue());
        }
    }
}
