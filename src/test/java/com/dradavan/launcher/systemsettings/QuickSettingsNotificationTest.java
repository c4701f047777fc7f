/*
 * Checks the quick-settings notification that the home screen posts. Starting Launcher posts the
 * notification held in SwitchNotification and starts PriorityServices. The wifi and more
 * broadcasts toggle wifi or open SystemSwitch, whose torch row reposts the notification.
 * PriorityServices commands 1 and 2 enter and leave the foreground. Every test begins with
 * startHome, which returns the notification as first posted.
 */
package com.dradavan.launcher.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dradavan.launcher.Launcher;
import com.dradavan.launcher.LauncherAppState;
import com.dradavan.launcher.PriorityServices;
import com.dradavan.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds Launcher, waits for model work and drains the main looper. It then returns whatever
     * is posted under SwitchNotification.notificationId, or null if nothing is.
     */
    private Notification startHome() {
        Robolectric.buildActivity(Launcher.class).setup();
        LauncherAppState.getInstance().getModel().flushAndWait();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(SwitchNotification.notificationId);
    }

    @Test
    public void homeScreenPostsTheNotificationInTheForeground() {
        Notification posted = startHome();
        // assertSame requires the very object held in SwitchNotification.notification, not an
        // equal copy.
        assertSame(SwitchNotification.notification, posted);
        // getNextStartedService takes the oldest recorded start, so PriorityServices must be the
        // first service the home screen starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, PriorityServices.class), service.getComponent());
    }

    @Test
    public void wifiButtonTogglesWifiAndRepostsTheNotification() {
        Notification first = startHome();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The check is made against the state before the broadcast, so the test holds whatever
        // wifi state it starts in.
        boolean before = wifi.isWifiEnabled();
        app.sendBroadcast(new Intent("com.dradavan.wifi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, wifi.isWifiEnabled());
        // assertNotSame shows that the toggle posts a new Notification object under the same id.
        assertNotSame(first, shadowOf(notifications).getNotification(SwitchNotification.notificationId));
    }

    @Test
    public void moreButtonOpensTheQuickSettingsScreenWhoseTorchRowRefreshesTheNotification() {
        startHome();
        app.sendBroadcast(new Intent("com.dradavan.more"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SystemSwitch.class), opened.getComponent());

        // Without the flash feature and a registered camera, the torch row only shows a toast, as
        // SystemSwitchTest checks, and leaves the notification alone.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // R.id.RingtoneRow is the torch row on this screen.
        View torchRow = Robolectric.buildActivity(SystemSwitch.class, opened).setup().get()
                .findViewById(R.id.RingtoneRow);
        torchRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The posted RemoteViews are inflated against the application so that the torch icon they
        // show can be read.
        View shown = shadowOf(notifications).getNotification(SwitchNotification.notificationId)
                .contentView.apply(app, null);
        ImageView torchIcon = shown.findViewById(R.id.notifyTorchRow);
        assertEquals(R.drawable.ic_torch_on, shadowOf(torchIcon.getDrawable()).getCreatedFromResId());
        torchRow.performClick(); // off again: the app keeps the torch state in a static
    }

    @Test
    public void priorityServiceCommandOneKeepsItInTheForegroundAndTwoEndsIt() {
        startHome();
        // This is command 1 with start id 1; the first argument of startCommand is the flags.
        ServiceController<PriorityServices> controller = Robolectric.buildService(PriorityServices.class,
                PriorityServices.createIntent(app, 1)).create().startCommand(0, 1);
        assertSame(SwitchNotification.notification,
                shadowOf(controller.get()).getLastForegroundNotification());
        // The same service instance receives command 2 as its second start.
        controller.withIntent(PriorityServices.createIntent(app, 2)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        // Leaving the foreground is not enough on its own; the service must also stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
