/*
 * A started service that puts the process in the foreground with the quick-settings notification
 * and takes it out again, driven by the command extra that createIntent sets.
 */
package com.dradavan.launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dradavan.launcher.systemsettings.SwitchNotification;

/**
 * Keeps the launcher's process in the foreground while the quick-settings notification shows:
 * command 1 starts that, command 2 ends it.
 */
public class PriorityServices extends Service {

    static final String EXTRA_COMMAND = "command";

    public static Intent createIntent(Context context, int command) {
        return new Intent(context, PriorityServices.class).putExtra(EXTRA_COMMAND, command);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, and a missing extra both give command 0, which
        // does nothing.
        int command = intent == null ? 0 : intent.getIntExtra(EXTRA_COMMAND, 0);
        // Command 1 is ignored while no notification exists, since startForeground needs one.
        if (command == 1 && SwitchNotification.notification != null) {
            startForeground(SwitchNotification.notificationId, SwitchNotification.notification);
        } else if (command == 2) {
            // true also removes the notification before the service stops itself.
            stopForeground(true);
            stopSelf();
        }
        // Sticky, so the system may restart the service after killing the process; that restart
        // comes with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
