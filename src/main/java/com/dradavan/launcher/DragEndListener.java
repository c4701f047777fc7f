/*
 * Runs when the drag layer's move animation ends. The optional runnable runs first. Then, by end
 * style, it either finishes the drop at once through a FadeEndListener, starts the layer's fade
 * animation or leaves the view in place. A style outside the three constants behaves like
 * REMAIN_VISIBLE.
 */
package com.dradavan.launcher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * End of AllAppDragLayer's move animation: runs the caller's runnable, then the view disappears,
 * fades out or stays, as the end style says.
 */
public class DragEndListener extends AnimatorListenerAdapter {

    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_FADE_OUT = 1;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    private final AllAppDragLayer dragLayer;
    private final Runnable onEndRunnable;
    private final int animationEndStyle;

    public DragEndListener(AllAppDragLayer dragLayer, Runnable onEndRunnable,
            int animationEndStyle) {
        this.dragLayer = dragLayer;
        this.onEndRunnable = onEndRunnable;
        this.animationEndStyle = animationEndStyle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onEndRunnable != null) {
            onEndRunnable.run();
        }
        switch (animationEndStyle) {
        case ANIMATION_END_DISAPPEAR:
            // Calls the fade listener's end handler directly with no fade, so the drag controller
            // is told at once that the drop is complete.
            new FadeEndListener(dragLayer).onAnimationEnd(animation);
            break;
        case ANIMATION_END_FADE_OUT:
            dragLayer.startFadeAnimation();
            break;
        case ANIMATION_END_REMAIN_VISIBLE:
            break;
        }
    }
}
