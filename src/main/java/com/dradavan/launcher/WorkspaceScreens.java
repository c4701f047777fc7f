package com.dradavan.launcher;

import android.net.Uri;

/**
 * The URI of the launcher database's workspaceScreens table: each screen's id and rank.
 */
public final class WorkspaceScreens {

    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
            + "/workspaceScreens?notify=true");

    private WorkspaceScreens() {
    }
}
