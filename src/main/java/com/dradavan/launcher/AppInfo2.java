/*
 * Holds what AppsModel fills in from a ResolveInfo and what AppListAdapter binds and reads back on
 * a click.
 */
package com.dradavan.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

/**
 * An installed app as the all-apps list shows it.
 */
public class AppInfo2 extends ItemInfo {

    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    /** The list's view for this app, set when its row is bound. */
    public View itemView;
    /** The strings a search matches: the title and its pinyin. */
    public ArrayList searchKeys = new ArrayList();

    /**
     * Returns the field as stored, so it stays null until intent is set.
     */
    @Override
    public Intent getIntent() {
        return intent;
    }
}
