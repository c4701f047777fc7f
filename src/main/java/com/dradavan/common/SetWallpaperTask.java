/*
 * Runs the callback's work behind CustomDialogTask's dialog; the caller picks cancelable, while
 * the base task's third flag is always true.
 */
package com.dradavan.common;

import android.content.Context;

/**
 * Sets a wallpaper behind the loading dialog; the callback's compute does the setting.
 */
public class SetWallpaperTask extends CustomDialogTask {

    public SetWallpaperTask(Context context, boolean cancelable, TaskCallback callback) {
        super(context, cancelable, true, callback);
    }
}
