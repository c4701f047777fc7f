/*
 * Hosts a GLSurfaceView that draws a tiled image through TiledRenderer, on JELLY_BEAN and later.
 * Below that level the view creates no GL surface and skips drawing, invalidation and translation.
 * invalidate is turned into a Choreographer frame callback, and frameScheduled keeps a second one
 * from being posted while one is pending. onLayout holds lock while it gives tileState an initial
 * fit-to-view scale.
 */
package com.dradavan.photos.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.widget.FrameLayout;

public class TiledImageView extends FrameLayout {
    private static final boolean GL_ENABLED =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    private static final boolean CHOREOGRAPHER_ENABLED =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    GLSurfaceView glView;
    protected TileState tileState;
    /**
     * onLayout holds this monitor while it changes tileState; it is protected so subclasses can
     * use the same monitor.
     */
    protected Object lock = new Object();
    private RectF visibleRect = new RectF();
    private float[] matrix = new float[9];
    private Runnable invalidateTask = new InvalidateRunnable(this);

    public TiledImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (GL_ENABLED) {
            tileState = new TileState();
            tileState.listener = new TileListener(this);
            glView = new GLSurfaceView(context);
            // Requests an OpenGL ES 2.0 context.
            glView.setEGLContextClientVersion(2);
            glView.setRenderer(new TiledRenderer(this));
            // Frames render only on request, so redraws depend on invalidate reaching
            // requestRender or the frame callback.
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            addView(glView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!GL_ENABLED) {
            return;
        }

        super.dispatchDraw(canvas);
    }

    /**
     * While true, invalidate posts no new frame callback, so a burst of calls shares the callback
     * already posted.
     */
    boolean frameScheduled = false;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void scheduleFrame() {
        if (!frameScheduled) {
            frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(new TiledFrameCallback(this));
        }
    }

    @Override
    public void invalidate() {
        if (!GL_ENABLED) {
            return;
        }

        if (CHOREOGRAPHER_ENABLED) {
            scheduleFrame();
        }
        else {
            glView.requestRender();
        }
    }

    // Sets an initial scale that fits the whole image into the view, once the view has a size
    private void updateScale(TileState tileState) {
        if (tileState == null || tileState.renderer == null) {
            return;
        }

        // A positive scale means it was already set, so later layout passes never reset it.
        if (tileState.scale > 0) {
            return;
        }

        // Before the first layout the width is 0, and a later onLayout call tries again.
        if (getWidth() == 0) {
            return;
        }

        float scaleX = (float)getWidth() / (float)tileState.renderer.getImageWidth();
        float scaleY = (float)getHeight() / (float)tileState.renderer.getImageHeight();
        // A 1080x1920 view and a 4000x3000 image give scaleX 0.27 and scaleY 0.64. The smaller
        // value, 0.27, makes the whole image fit.
        tileState.scale = Math.min(scaleX, scaleY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!GL_ENABLED) {
            return;
        }

        synchronized (lock) {
            updateScale(tileState);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void setTranslationX(float value) {
        if (!GL_ENABLED) {
            return;
        }

        // Below JELLY_BEAN the translation is dropped entirely.
        super.setTranslationX(value);
    }
}
