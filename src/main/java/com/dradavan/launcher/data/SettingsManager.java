package com.dradavan.launcher.data;

import android.content.Context;

import com.dradavan.launcher.systemsettings.SwitchNotification;

/**
 * Watches the system settings that the quick-settings notification shows, so it refreshes when
 * they change.
 */
public class SettingsManager {

    private static SettingsManager instance;

    private final Context context;
    private final SwitchNotification notification;

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    private SettingsManager(Context context) {
        this.context = context;
        notification = new SwitchNotification(context);
    }

    public void init() {
        notification.startObserving();
    }

    public void release() {
        notification.stopObserving();
    }
}
