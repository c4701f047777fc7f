/*
 * Builds one shared state per application on first use. The constructor takes the icon cache and
 * the apps source from ModelManager, creates the model, and registers it as a receiver for
 * package, external storage, locale, configuration and search broadcasts. setApplication must run
 * before the first getInstance, since the constructor registers through the static application.
 */
package com.dradavan.launcher;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dradavan.launcher.data.DatabaseHelper;
import com.dradavan.launcher.data.ModelManager;

/**
 * The launcher's process-wide state: the model, the icon cache and the grid size. The model is
 * registered here for the broadcasts it handles.
 */
public class LauncherAppState {

    private static LauncherApplication application;
    private static LauncherAppState instance;

    private final IconCache iconCache;
    private final LauncherModel model;
    /**
     * Fixed at 4 columns by 5 rows.
     */
    private final DeviceProfile profile = new DeviceProfile(4, 5);

    /** A new application starts a new app state. */
    public static synchronized void setApplication(LauncherApplication app) {
        // A different application drops the instance, so the next getInstance builds a new model;
        // passing the same application keeps the current one.
        if (application != app) {
            instance = null;
        }
        application = app;
    }

    public static synchronized LauncherAppState getInstance() {
        if (instance == null) {
            instance = new LauncherAppState();
        }
        return instance;
    }

    private LauncherAppState() {
        ModelManager manager = ModelManager.getInstance();
        iconCache = manager.getIconCache();
        model = new LauncherModel(this, iconCache, manager.getAppsSource());

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        // The same model receiver is registered under three filters.
        application.registerReceiver(model, filter);
        filter = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        application.registerReceiver(model, filter);
        filter = new IntentFilter(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
        filter.addAction(SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
        application.registerReceiver(model, filter);
    }

    public Context getContext() {
        return application;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    /** The app state holds the grid's profile. */
    public LauncherAppState getProfileHolder() {
        return this;
    }

    public DeviceProfile getProfile() {
        return profile;
    }

    public static DatabaseHelper getDatabase() {
        // Looks up the database helper through the static application on every call.
        return DatabaseHelper.getInstance(application);
    }

    public static String getSharedPreferencesKey() {
        return "com.dradavan.launcher.prefs";
    }

    /** Hands the home screen to the model as its callbacks. */
    LauncherModel setLauncher(Launcher launcher) {
        model.setCallbacks(launcher);
        return model;
    }

    /** Makes the all-apps list (or nobody, for null) the model's listener. */
    public LauncherModel setAllAppActivity(AllAppActivity activity) {
        model.setListener(activity);
        return model;
    }

    public void onTerminate() {
        // One unregister call removes the model from all three filters.
        application.unregisterReceiver(model);
    }
}
