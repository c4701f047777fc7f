/*
 * Holds what the home screen shows and launches for an app or shortcut item, and writes it to a
 * database row through writeToValues, adding title, intent, category, flags and icon to what
 * ItemInfo writes.
 */
package com.dradavan.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.dradavan.common.CommonDefine.FolderSortFlag;

import java.io.ByteArrayOutputStream;

/**
 * An app (itemType 0) or shortcut (itemType 1) on the home screen.
 */
public class ShortcutInfo extends ItemInfo {

    public Intent intent;
    public Bitmap icon;
    public boolean usingCustomIcon;
    public boolean isFallbackIcon;
    public Intent.ShortcutIconResource iconResource;
    /** The launcher's own entries: 3 quick settings, 4 all apps, 5 wallpapers. */
    public int appType = -1;
    public int shortcutType;
    public int badgeCount;
    public int multiFlags = 1;
    public FolderSortFlag sortFlag = FolderSortFlag.NONE;

    public ShortcutInfo() {
        itemType = 1;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon(IconCache iconCache) {
        // A missing icon is replaced by the cache's default once and marked as a fallback; a later
        // setIcon does not clear isFallbackIcon.
        if (icon == null) {
            icon = iconCache.getDefaultBitmap();
            isFallbackIcon = true;
        }
        return icon;
    }

    void loadFromPackage(PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
    }

    /** Fills what a new shortcut derives from its intent. */
    void init() {
        // A package already set, as by loadFromPackage, is kept; only an unset one is taken from
        // the intent's component.
        if (packageName == null && intent != null && intent.getComponent() != null) {
            packageName = intent.getComponent().getPackageName();
        }
        // Spans are reset to one cell whatever they were before.
        spanX = 1;
        spanY = 1;
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent == null ? null : intent.toUri(0));
        // A null sortFlag is stored as -1.
        values.put("category", sortFlag == null ? -1 : sortFlag.getId());
        values.put("multi_flags", multiFlags);
        // iconType 0 goes with a named resource; every other item is written as 1, whether or not
        // it has a bitmap.
        if (iconResource != null) {
            values.put("iconType", 0);
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        } else {
            values.put("iconType", 1);
        }
        // With no bitmap the icon column is left out of the values, so an update keeps the stored
        // icon; quality 100 has no effect on lossless PNG.
        if (icon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
    }
}
