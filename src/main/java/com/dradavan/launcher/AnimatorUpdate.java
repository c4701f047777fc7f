/*
 * AllAppDragLayer creates one listener per animation with the rects and the start and end values.
 * Each update reads the animator's float fraction and writes translation, scale and alpha to the
 * AnimatableView. The drag layer's anchorView and anchorViewScrollX are read again on every frame,
 * not captured.
 */
package com.dradavan.launcher;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * One frame of AllAppDragLayer.animateViewTo: moves the view from the source rect to the target
 * rect, blending its scale and alpha from the start values to the final ones. A missing
 * interpolator means linear progress. The start translation fades out along the way, and a
 * scrolled anchor child shifts the view by the scroll since the animation began.
 */
public class AnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final AllAppDragLayer dragLayer;
    private final AnimatableView view;
    private final Interpolator alphaInterpolator;
    private final Interpolator motionInterpolator;
    private final float finalAlpha;
    private final float initScale;
    private final float startTranslationX;
    private final float startTranslationY;
    private final float finalScale;
    private final float initAlpha;
    private final Rect from;
    private final Rect to;

    public AnimatorUpdate(AllAppDragLayer dragLayer, AnimatableView view,
            Interpolator alphaInterpolator, Interpolator motionInterpolator, float finalAlpha,
            float initScaleX, float startViewScale, float startTranslationX,
            float startTranslationY, float finalScale, float initAlpha, Rect from, Rect to) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.alphaInterpolator = alphaInterpolator;
        this.motionInterpolator = motionInterpolator;
        this.finalAlpha = finalAlpha;
        // The start scale is the product of the two factors; for example, 0.5 and 2 start the view
        // at scale 1.
        this.initScale = initScaleX * startViewScale;
        this.startTranslationX = startTranslationX;
        this.startTranslationY = startTranslationY;
        this.finalScale = finalScale;
        this.initAlpha = initAlpha;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as ofFloat produces; any other type fails the cast.
        float percent = (Float) animation.getAnimatedValue();
        float alphaPercent = alphaInterpolator == null ? percent
                : alphaInterpolator.getInterpolation(percent);
        float motionPercent = motionInterpolator == null ? percent
                : motionInterpolator.getInterpolation(percent);

        // Example: from.left 100, to.left 300 and startTranslationX 20 at motionPercent 0.5 give
        // 100 + 100 + 10 = 210.
        float x = from.left + (to.left - from.left) * motionPercent
                + startTranslationX * (1 - motionPercent);
        float y = from.top + (to.top - from.top) * motionPercent
                + startTranslationY * (1 - motionPercent);
        View anchor = dragLayer.anchorView;
        if (anchor != null) {
            // Example: anchorViewScrollX 0, current scroll 50 and scale 1 move x by -50. Only x is
            // adjusted, never y.
            x += anchor.getScaleX() * (dragLayer.anchorViewScrollX - anchor.getScrollX());
        }
        // Scale follows the raw percent, not the motion interpolator, so it changes linearly in
        // time.
        float scale = finalScale * percent + initScale * (1 - percent);

        // The view's own scroll is subtracted so that its drawn position lands on x and y.
        view.setTranslationX(x - view.getScrollX());
        view.setTranslationY(y - view.getScrollY());
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(finalAlpha * alphaPercent + initAlpha * (1 - alphaPercent));
    }
}
