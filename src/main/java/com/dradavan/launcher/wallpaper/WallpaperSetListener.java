package com.dradavan.launcher.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;

import com.dradavan.common.TaskCallback;

import java.io.IOException;

/**
 * Sets the preview's shown wallpaper off the main thread; once set, the preview returns RESULT_OK.
 */
class WallpaperSetListener implements TaskCallback {

    private WallpaperPreviewAcivity activity;

    public WallpaperSetListener(WallpaperPreviewAcivity activity) {
        this.activity = activity;
    }

    @Override
    public Object compute() {
        int resId = (Integer) activity.wallpaperResIds[activity.currentPosition];
        try {
            WallpaperManager.getInstance(activity).setResource(resId);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onDismissed(Context context) {
    }

    @Override
    public void onResult(Context context, Object result) {
        if (Boolean.TRUE.equals(result)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
