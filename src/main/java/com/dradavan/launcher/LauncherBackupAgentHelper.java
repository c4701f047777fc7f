/*
 * Backup agent whose requestBackup tells the platform's BackupManager that launcher data has
 * changed, so a backup can be scheduled.
 */
package com.dradavan.launcher;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.content.Context;

/*
 * 备份以及恢复数据
 * */
public class LauncherBackupAgentHelper extends BackupAgentHelper {

    private static BackupManager backupManager;

    @Override
    public void onCreate() {

    }

    public static void requestBackup(Context context) {
        // Built once from the first caller's context and reused by every later call.
        if (backupManager == null) {
            backupManager = new BackupManager(context);
        }
        backupManager.dataChanged();
    }
}
