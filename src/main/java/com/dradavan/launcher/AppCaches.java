/*
 * Memoizes one BitmapDrawable per bitmap in a static HashMap that lives for the whole process.
 * getIcon fills the map lazily and clear empties it.
 */
package com.dradavan.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * The all-apps list's icon drawables, one per icon bitmap, so rows bound again reuse them. The
 * screen clears it when it closes.
 */
public final class AppCaches {

    private static final HashMap<Bitmap, Drawable> icons = new HashMap<Bitmap, Drawable>();

    private AppCaches() {
    }

    static Drawable getIcon(Resources res, Bitmap bitmap) {
        // A null bitmap returns null and is never cached, so the row shows no top drawable.
        if (bitmap == null) {
            return null;
        }
        Drawable icon = icons.get(bitmap);
        if (icon == null) {
            // The Resources passed on the first call for a bitmap are used by every later caller
            // of that entry.
            icon = new BitmapDrawable(res, bitmap);
            icons.put(bitmap, icon);
        }
        return icon;
    }

    public static void clear() {
        icons.clear();
    }
}
