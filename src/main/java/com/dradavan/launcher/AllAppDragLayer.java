/*
 * Root layer of the all-apps screen. It routes touch, key and unhandled-focus events to
 * DragController2, runs the move and fade animations of dropped views, and converts descendant
 * positions into its own coordinates. setup supplies the activity and controller and must come
 * before any touch or key event, since those handlers call the controller without a null check.
 * Only one view animates at a time: starting an animation cancels the previous move and fade
 * animators, and cancelAnimations reports the current view to the controller as a completed
 * deferred drop. Window insets are passed on to children as margin changes.
 */
package com.dradavan.launcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class AllAppDragLayer extends FrameLayout implements
        ViewGroup.OnHierarchyChangeListener {

    DragController2 dragController;
    private AllAppActivity allAppActivity;

    private int[] tmpLocation = new int[2];

    private ValueAnimator moveAnimator = null;
    private ValueAnimator fadeAnimator = null;
    private Interpolator decelerator = new DecelerateInterpolator(1.5f);

    AnimatableView animatedView = null;
    int anchorViewScrollX = 0;
    View anchorView = null;

    public AllAppDragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With motion-event splitting off, the pointers of one gesture are not divided among
        // different children.
        setMotionEventSplittingEnabled(false);
        setChildrenDrawingOrderEnabled(true);
        setOnHierarchyChangeListener(this);
    }

    @TargetApi(16)
    @Override
    public void addChildrenForAccessibility(ArrayList childrenForAccessibility) {
        super.addChildrenForAccessibility(childrenForAccessibility);
    }

    private boolean shouldInterceptTouch(MotionEvent ev, boolean forIntercept) {
        // Always false, so every touch, both at intercept and at handling, goes to the drag
        // controller.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (shouldInterceptTouch(ev, true)) {
                return true;
            }
        }
        return dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (shouldInterceptTouch(ev, false)) {
                return true;
            }
        }
        return dragController.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The drag controller sees each key first; normal dispatch runs only if the controller
        // does not consume it.
        return dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent ev) {
        if (allAppActivity == null) {
            return false;
        }

        AccessibilityManager manager = (AccessibilityManager) getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        // With touch exploration on, hover enter and move are taken by this layer, so children do
        // not receive them.
        if (manager.isTouchExplorationEnabled()) {
            final int action = ev.getAction();
            switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE: {
                return true;
            }
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // After FrameLayout's layout, children with DragLayoutParams and customPosition are laid
        // out again at their own x, y, width and height, which overrides gravity and margins.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp instanceof DragLayoutParams) {
                DragLayoutParams dlp = (DragLayoutParams) lp;
                if (dlp.customPosition) {
                    child.layout(dlp.x, dlp.y, dlp.x
                            + dlp.width, dlp.y
                            + dlp.height);
                }
            }
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child,
            AccessibilityEvent event) {
        return super.onRequestSendAccessibilityEvent(child, event);
    }

    public float getLocationInDragLayer(View v, int[] loc) {
        // loc is reset to 0,0 so that the result is the view's own origin in this layer;
        // startDragFromView uses the returned float as a scale.
        loc[0] = 0;
        loc[1] = 0;
        return getRelativeOffset(v, loc);
    }

    public float getRelativeOffset(View descendant, int[] coord) {
        return getDescendantCoordRelativeToSelf(descendant, coord, false);
    }

    public float getDescendantCoordRelativeToSelf(View descendant,
            int[] coord, boolean includeRootScroll) {
        return IntentLauncher.getDescendantCoord(descendant, this, coord, includeRootScroll);
    }

    /**
     * Stops the move animation and, if a view is still animating, tells the drag controller that
     * its deferred drop is done, so that drag ends before a new one starts; animatedView is then
     * cleared in either case.
     */
    public void cancelAnimations() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }

        if (animatedView != null) {
            dragController.onDeferredDropCompleted(animatedView);
        }
        animatedView = null;
        invalidate();
    }

    public void getViewRect(View v, Rect r) {
        int[] loc = new int[2];

        // Both positions are window coordinates, so their difference is the view's offset in this
        // layer; the size is the measured size. Example: a layer at (0, 75) and a view at (40,
        // 300) measuring 96 by 120 give (40, 225, 136, 345).
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        int vX = loc[0];
        int vY = loc[1];

        int left = vX - x;
        int top = vY - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    final void startFadeAnimation() {
        // Fade progress runs from 0 to 1 over 150 ms, and both listeners receive this layer.
        fadeAnimator = new ValueAnimator();
        fadeAnimator.setDuration(150);
        fadeAnimator.setFloatValues(0f, 1f);
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        fadeAnimator.addListener(new FadeEndListener(this));
        fadeAnimator.start();
    }

    public void setup(AllAppActivity allApp, DragController2 dragController) {
        this.allAppActivity = allApp;
        this.dragController = dragController;
    }

    public void animateViewTo(final AnimatableView v, final Rect source,
            final Rect r, final float scale, final float finalAlpha,
            final float startViewScale, final float startViewTranslationX,
            final float startViewTranslationY, int duration, Interpolator motionInterpolator,
            Interpolator alphaInterpolator, final Runnable onEndRunnable, int animationEndStyle,
            View anchorView) {
        float distance = (float) Math.sqrt(Math.pow(r.left - source.left, 2) +
                Math.pow(r.top - source.top, 2));
        Resources res = getResources();
        float maxDistance = (float) res.getInteger(R.integer.config_dropAnimMaxDist);

        // Example: if the max duration were 400 ms and the max distance 800 px, a 400 px move
        // gives 400 × decelerate(0.5) = 400 × (1 − 0.5³) = 350 ms, and a move of 800 px or more
        // gets the full 400; the configured minimum is the floor in every case.
        if (duration < 0) {
            // msLinearish is in between linear and quadratic
            int msLinearish = res.getInteger(R.integer.config_dropAnimMaxDuration);
            duration = Math.max(distance < maxDistance ? (int) (msLinearish * decelerator
                    .getInterpolation(distance / maxDistance)) : msLinearish,
                    res.getInteger(R.integer.config_dropAnimMinDuration));
        }

        // The decelerator only drives the animation when an interpolator is missing
        Interpolator animInterpolator = motionInterpolator != null && alphaInterpolator != null
                ? null : decelerator;

        // Current alpha and scale are read before the animation starts, so the update listener
        // interpolates from the view's state at this moment.
        final float initAlpha = ViewCompat.getAlpha(v);
        final float initScaleX = ViewCompat.getScaleX(v);

        AnimatorUpdate u = new AnimatorUpdate(this, v, alphaInterpolator,
                motionInterpolator, finalAlpha, initScaleX, startViewScale,
                startViewTranslationX, startViewTranslationY, scale, initAlpha, source, r);

        startAnimation(v, u, duration, animInterpolator, onEndRunnable, animationEndStyle,
                anchorView);
    }

    public void startAnimation(final AnimatableView v,
            final ValueAnimator.AnimatorUpdateListener a, int duration,
            Interpolator interpolator, final Runnable onEndRunnable, int animationEndStyle,
            View anchorView) {
        // Cancelling both animators first keeps a single animation per layer, and animatedView is
        // replaced right after.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        animatedView = v;
        animatedView.prepareForAnimation();
        animatedView.beginAnimation();
        if (anchorView != null) {
            // Without a view, the previous scroll value is kept, while the anchor field becomes null.
            anchorViewScrollX = anchorView.getScrollX();
        }
        this.anchorView = anchorView;

        moveAnimator = new ValueAnimator();
        moveAnimator.setInterpolator(interpolator);
        moveAnimator.setDuration(duration);
        moveAnimator.setFloatValues(0f, 1f);
        moveAnimator.addUpdateListener(a);
        // DragEndListener receives the end runnable and the end style, such as the
        // ANIMATION_END_FADE_OUT that the drop target passes.
        moveAnimator.addListener(new DragEndListener(this, onEndRunnable, animationEndStyle));
        moveAnimator.start();
    }

    public float getRelativeCoord(View descendant, int[] coord) {
        return IntentLauncher.getRelativeCoord(descendant, this, coord);
    }

    public View getAnimatedView() {
        return animatedView;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // InsetsAware children receive the new insets directly. Every other child has each margin
        // shifted by the change since the last call, as kept in insets; for example, a top inset
        // going from 0 to 75 adds 75 to topMargin, and a repeated 75 adds 0. Returning true
        // consumes the insets.
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child instanceof InsetsAware) {
                ((InsetsAware) child).setInsets(insets);
            } else {
                lp.topMargin += insets.top - this.insets.top;
                lp.leftMargin += insets.left - this.insets.left;
                lp.rightMargin += insets.right - this.insets.right;
                lp.bottomMargin += insets.bottom - this.insets.bottom;
            }
            child.setLayoutParams(lp);
        }
        this.insets.set(insets);
        return true;
    }

    /**
     * Last applied insets, all 0 at construction, so the first call adds the full insets to the
     * margins.
     */
    private final Rect insets = new Rect();

}
