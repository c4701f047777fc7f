package com.dradavan.launcher.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dradavan.launcher.Launcher;
import com.dradavan.launcher.LauncherAppState;
import com.dradavan.launcher.PriorityServices;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification startHome() {
        Robolectric.buildActivity(Launcher.class).setup();
        LauncherAppState.getInstance().getModel().flushAndWait();
        shadowOf(Looper.getMainLooper()).idle();
        // the user is in another app when the notification's buttons are tapped
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        return shadowOf(notifications).getNotification(SwitchNotification.notificationId);
    }

    @Test
    public void homeScreenPostsTheNotificationInTheForeground() {
        Notification posted = startHome();
        assertSame(SwitchNotification.notification, posted);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, PriorityServices.class), service.getComponent());
    }

    @Test
    public void wifiButtonTogglesWifiAndRepostsTheNotification() {
        Notification first = startHome();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean before = wifi.isWifiEnabled();
        app.sendBroadcast(new Intent("com.dradavan.wifi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, wifi.isWifiEnabled());
        assertNotSame(first, shadowOf(notifications).getNotification(SwitchNotification.notificationId));
    }

    @Test
    public void moreButtonOpensTheQuickSettingsScreen() {
        startHome();
        app.sendBroadcast(new Intent("com.dradavan.more"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SystemSwitch.class), opened.getComponent());
    }

    @Test
    public void priorityServiceCommandOneKeepsItInTheForegroundAndTwoEndsIt() {
        startHome();
        ServiceController<PriorityServices> controller = Robolectric.buildService(PriorityServices.class,
                PriorityServices.createIntent(app, 1)).create().startCommand(0, 1);
        assertSame(SwitchNotification.notification,
                shadowOf(controller.get()).getLastForegroundNotification());
        controller.withIntent(PriorityServices.createIntent(app, 2)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
