package com.dradavan.launcher.cleanup;

import com.dradavan.launcher.LauncherAppState;

/**
 * Drops what was made for the old locale (icons, app sections) before the model reloads.
 */
public final class ContextCleaner {

    private ContextCleaner() {
    }

    public static void clean() {
        LauncherAppState app = LauncherAppState.getInstance();
        app.getIconCache().flush();
        app.getModel().release();
    }
}
