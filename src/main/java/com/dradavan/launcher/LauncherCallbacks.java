/*
 * Declares what the model calls on the home screen: binding and removing item views, asking
 * whether loading finished, and hearing of a loader reset or changed searchables.
 */
package com.dradavan.launcher;

import java.util.ArrayList;

/**
 * The home screen as LauncherModel sees it. The bind calls run on the main thread.
 */
public interface LauncherCallbacks {

    /** Shows the items on the workspace or hotseat, at their cells. */
    void bindItems(ArrayList items);

    /** Takes the items' views off the screen. */
    void removeItems(ArrayList items);

    boolean isLoadingFinished();

    void onLoaderReset();

    void onSearchablesChanged();
}
