/*
 * Callback with a single method that receives the full, rebuilt list of AppSection rows.
 */
package com.dradavan.launcher;

import java.util.ArrayList;

/**
 * Told by LauncherModel when the installed apps change while the all-apps list is open.
 */
public interface AppListListener {

    void setAppSections(ArrayList appSections);
}
