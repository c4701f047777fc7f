package com.dradavan.launcher.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.Telephony;

/**
 * The default dialer and SMS apps and the counts their badges show. A count is 0 when its query
 * fails, e.g. without the permission to read calls or messages.
 */
public class LauncherHelper {

    private static LauncherHelper instance;

    private final Context context;

    private LauncherHelper(Context context) {
        this.context = context;
    }

    public static synchronized LauncherHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The package of the activity that handles ACTION_DIAL, or null. */
    public String getDialerPackage(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_DIAL), PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    public String getSmsPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /** Missed calls not yet seen. */
    public int getMissedCallCount() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND "
                + CallLog.Calls.NEW + "=?",
                new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
    }

    /** Unread messages in the SMS inbox. */
    public int getUnreadSmsCount() {
        return count(Telephony.Sms.Inbox.CONTENT_URI, Telephony.Sms.READ + "=?",
                new String[] { "0" });
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { BaseColumns._ID },
                    selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
