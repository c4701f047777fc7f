package com.dradavan.common;

import android.content.Context;

/**
 * Sets a wallpaper behind the loading dialog; the callback's compute does the setting.
 */
public class SetWallpaperTask extends CustomDialogTask {

    public SetWallpaperTask(Context context, boolean cancelable, TaskCallback callback) {
        super(context, cancelable, true, callback);
    }

    /** Run with a plain execute(): params is an Object[], which the (Void[]) cast of CustomDialogTask rejects. */
    @Override
    protected Object doInBackground(Object[] params) {
        return computeInBackground();
    }
}
