/*
 * Caches one icon bitmap per component name, drawn at the launcher icon size through
 * IntentLauncher.makeIcon, plus a default bitmap made on first use. getIcon, flush and remove lock
 * on the cache; getDefaultBitmap does not.
 */
package com.dradavan.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Icons of the installed activities, made once per component at the launcher's icon size.
 */
public class IconCache {

    private final Context context;
    /**
     * Keyed by component name, so two resolve infos for the same activity share one entry.
     */
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private Bitmap defaultBitmap;

    public IconCache(Context context) {
        this.context = context;
    }

    public Drawable getDefaultIcon() {
        return getFullResIcon(context.getResources(), R.drawable.defaulticon);
    }

    Bitmap getDefaultBitmap() {
        // Made on the first call and kept until flush clears it.
        if (defaultBitmap == null) {
            defaultBitmap = IntentLauncher.makeIcon(getDefaultIcon(), context);
        }
        return defaultBitmap;
    }

    /** The drawable with the given id, or the platform's default activity icon when it is missing. */
    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = null;
        try {
            d = resources.getDrawable(iconId, null);
        } catch (Resources.NotFoundException e) {
            // falls back below
        }
        return d != null ? d : context.getPackageManager().getDefaultActivityIcon();
    }

    public synchronized Bitmap getIcon(ResolveInfo info, boolean refresh) {
        ComponentName key = LauncherModel.toComponentName(info);
        Bitmap icon = icons.get(key);
        // refresh true reloads the icon from the package manager and overwrites the entry even
        // when one exists.
        if (icon == null || refresh) {
            PackageManager pm = context.getPackageManager();
            icon = IntentLauncher.makeIcon(info.loadIcon(pm), context);
            icons.put(key, icon);
        }
        return icon;
    }

    public synchronized void flush() {
        icons.clear();
        defaultBitmap = null;
    }

    public synchronized void remove(String packageName) {
        // Drops every component of that package and keeps the others; a package with no entries
        // leaves the map unchanged.
        icons.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }
}
