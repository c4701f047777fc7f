package com.dradavan.launcher.loader;

/**
 * Told when LauncherModel starts loading and when a load has finished.
 */
public interface LoaderListener {

    void onLoadStarted(boolean isLaunching);

    void onLoadFinished();
}
