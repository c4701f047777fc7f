/*
 * Builds content URIs under the launcher provider's authority, with notify carried as a query
 * parameter in text.
 */
package com.dradavan.launcher;

import android.net.Uri;

/**
 * The URIs of the launcher database's favorites table, the home screen's items.
 */
public final class Favorites {

    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
            + "/favorites?notify=true");
    /** A table of that name is not created, so writes to it fail. */
    public static final Uri TEMP_CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
            + "/favorites_temp?notify=true");

    private Favorites() {
    }

    /**
     * Appends the id as a path segment and notify as true or false, so id 7 with notify false ends
     * in favorites/7?notify=false.
     */
    public static Uri getContentUri(long id, boolean notify) {
        return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/favorites/" + id + "?notify=" + notify);
    }
}
