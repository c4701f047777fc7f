package com.dradavan.launcher.wallpaper;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The activities that follow wallpaper changes; each leaves when it is destroyed.
 */
public class WallpaperObserver {

    private static final WallpaperObserver instance = new WallpaperObserver();

    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    private WallpaperObserver() {
    }

    public static WallpaperObserver getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
