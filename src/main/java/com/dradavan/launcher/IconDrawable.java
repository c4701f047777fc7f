/*
 * Wraps the bitmap with null resources, so BitmapDrawable gets no display metrics from this class.
 */
package com.dradavan.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A shortcut's own icon bitmap as a drawable, drawn at the bitmap's size.
 */
public class IconDrawable extends BitmapDrawable {

    public IconDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }
}
