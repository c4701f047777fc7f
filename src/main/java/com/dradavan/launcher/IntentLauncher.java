/*
 * Static helpers that turn drawables and bitmaps into square bitmaps of the platform's app icon
 * size. They also map points between a view and one of its ancestors by walking up the parents and
 * applying each view's matrix, offset and scroll. getRelativeCoord inverts getDescendantCoord by
 * first mapping the descendant's origin.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

/**
 * Icon and view-coordinate helpers of the launcher.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    static int iconSize(Context context) {
        // Every icon built here is a square of this platform dimension, so cached, scaled and
        // badged icons all match.
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    /** Draws the drawable into a square bitmap of the launcher's icon size. */
    public static Bitmap makeIcon(Drawable icon, Context context) {
        int size = iconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // setBounds stretches the drawable over the whole square, whatever its aspect ratio.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Scales the bitmap to the launcher's icon size; a null bitmap throws. */
    public static Bitmap makeIcon(Bitmap icon, Context context) {
        int size = iconSize(context);
        if (icon.getWidth() == size && icon.getHeight() == size) {
            // An icon already at the right size is returned as the same object, not a copy.
            return icon;
        }
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }

    /** The launcher's own entries: the bitmap on a round plate that marks them. */
    public static Bitmap makeBadgedIcon(Bitmap icon, Context context) {
        int size = iconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint plate = new Paint(Paint.ANTI_ALIAS_FLAG);
        plate.setColor(context.getResources().getColor(R.color.badge_plate, null));
        // The corner radius is a fifth of the size: a 160 px icon gets 32 px corners.
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, plate);
        Drawable d = new BitmapDrawable(context.getResources(), icon);
        // The inset is an eighth per side: at 160 px the bitmap fills 20 to 140, a 120 px square
        // on the plate.
        int inset = size / 8;
        d.setBounds(inset, inset, size - inset, size - inset);
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Maps coord from the descendant's coordinates to the ancestor's and returns the descendant's
     * total scale.
     */
    public static float getDescendantCoord(View descendant, View ancestor, int[] coord,
            boolean includeRootScroll) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1f;
        View v = descendant;
        while (v != ancestor && v != null) {
            // The view's own matrix applies its rotation, scale and translation before its left
            // and top move the point into the parent.
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            // Each parent's scroll is subtracted, except the ancestor's, which counts only when
            // includeRootScroll is true.
            if (v != null && (v != ancestor || includeRootScroll)) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Maps coord from the ancestor's coordinates to the descendant's; returns its total scale. */
    public static float getRelativeCoord(View descendant, View ancestor, int[] coord) {
        int[] origin = new int[2];
        float scale = getDescendantCoord(descendant, ancestor, origin, false);
        // Example: an origin of (100, 50) and a scale of 2 map the ancestor point (140, 90) to
        // (20, 20) in the descendant.
        coord[0] = Math.round((coord[0] - origin[0]) / scale);
        coord[1] = Math.round((coord[1] - origin[1]) / scale);
        return scale;
    }
}
