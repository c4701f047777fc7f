package com.dradavan.launcher.data;

import android.content.Context;

import com.dradavan.launcher.AppsSource;
import com.dradavan.launcher.IconCache;

/**
 * Makes the parts the launcher model is built from: the icon cache and the source of installed
 * apps.
 */
public class ModelManager {

    private static final ModelManager instance = new ModelManager();

    private IconCache iconCache;
    private AppsSource appsSource;

    public static ModelManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        iconCache = new IconCache(context);
        appsSource = new AppsSource(context);
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public AppsSource getAppsSource() {
        return appsSource;
    }
}
