/*
 * The caller shows the view in an AllAppDragLayer, calls move on each touch and calls remove when
 * done. prepareForAnimation and beginAnimation get it ready for AnimatorUpdate, which then drives
 * its translation, scale and alpha.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The drag view: the dragged icon drawn in the drag layer. It is laid out at the layer's origin
 * and moved by translation, so the registration point stays under the finger.
 */
public class AnimatableView extends View {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int registrationX;
    private final int registrationY;

    public AnimatableView(Context context, Bitmap bitmap, int registrationX, int registrationY,
            float scale) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        // Scale is a view property around the default center pivot, until prepareForAnimation
        // moves the pivot to the corner.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always measures to the bitmap's size and ignores the parent's specs.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /** Tints the icon with the color; 0 removes the tint. */
    public void setColor(int color) {
        // SRC_ATOP paints the color only where the bitmap has pixels, so the icon's shape is kept.
        paint.setColorFilter(color == 0 ? null
                : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void show(AllAppDragLayer dragLayer, int touchX, int touchY) {
        DragLayoutParams lp = new DragLayoutParams(bitmap.getWidth(), bitmap.getHeight());
        lp.customPosition = true;
        dragLayer.addView(this, lp);
        move(touchX, touchY);
    }

    public void move(int touchX, int touchY) {
        // Example: a touch at (300, 500) with registration (40, 60) puts the view's origin at
        // (260, 440), so bitmap point (40, 60) lies under the finger.
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        // Nothing happens when the view has no parent, so repeated calls do nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Scales about the top-left corner, the point an animation moves. */
    public void prepareForAnimation() {
        setPivotX(0);
        setPivotY(0);
    }

    public void beginAnimation() {
        setVisibility(VISIBLE);
        // bringToFront draws the view above the layer's other children while it animates.
        bringToFront();
    }
}
