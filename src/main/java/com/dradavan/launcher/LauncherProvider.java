/*
 * Serves the launcher database's tables through a content provider whose URIs name a table and may
 * name a row id, opening the database lazily on the first call that needs it. query, update and
 * delete turn a row id in the URI into a leading _id=? clause, with the id as the first argument.
 * insert and bulkInsert write only rows that carry their own _id. Every write that changes rows
 * asks for a backup and notifies the URI's observers unless the URI has notify=false. Static
 * helpers give the model folder categories, the package answering a picker action, and
 * transactional bulk inserts.
 */
package com.dradavan.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dradavan.common.CommonDefine.FolderSortFlag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher database (launcher.db) as a content provider: content://AUTHORITY/table[/id].
 */
public class LauncherProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dradavan.launcher.settings";
    /**
     * Base URI; the table is its first path segment, as tableOf reads it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /** Components placed as system shortcuts, so the default layout does not place them again. */
    static final HashSet<ComponentName> systemShortcutComponents = new HashSet<ComponentName>();
    /** Packages of the launcher's own tools, gathered in their own folder. */
    static final ArrayList<String> dradavanPackages = new ArrayList<String>();

    /**
     * Null until helper() first runs; reach it only through helper().
     */
    private LauncherDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Opens the database on first use; a new one gets the default hotseat. */
    private synchronized LauncherDatabaseHelper helper() {
        // The file is checked before the helper opens anything, so only a database missing at
        // first use counts as new and gets the default shortcuts once. Because the method is
        // synchronized, two first callers cannot each build a helper or add the shortcuts twice.
        if (helper == null) {
            boolean newDatabase = !getContext().getDatabasePath("launcher.db").exists();
            helper = new LauncherDatabaseHelper(getContext());
            if (newDatabase) {
                helper.addDefaultSystemShortcuts(helper.getWritableDatabase());
            }
        }
        return helper;
    }

    public long generateNewItemId() {
        // Ids come from the helper, so callers can put _id into the values before insert, which
        // insertAndCheck requires.
        return helper().nextItemId();
    }

    static void loadDradavanPackages(List<String> packages) {
        // Fills the given list with two fixed package names that get the tools folder category;
        // getSortFlag passes the static list.
        packages.add("com.netqin.mobileguard");
        packages.add("com.zrgiu.antivirus");
    }

    /** The folder category of a package: the launcher's tools have their own, others none. */
    static FolderSortFlag getSortFlag(String packageName) {
        // An empty list triggers the fill, so it happens on the first call and later calls only
        // look up. Any other package name, including null, gets NONE.
        if (dradavanPackages.isEmpty()) {
            loadDradavanPackages(dradavanPackages);
        }
        return dradavanPackages.contains(packageName) ? FolderSortFlag.DRADAVAN_TOOLS : FolderSortFlag.NONE;
    }

    /** The package of the activity that answers the contacts or photo picker action, or null. */
    static String getPackageForAction(String action) {
        Intent intent;
        // Only these two action strings are known; any other, or null, returns null without asking
        // the package manager.
        if ("action.PICK_Contact".equals(action)) {
            intent = new Intent(Intent.ACTION_VIEW, Contacts.People.CONTENT_URI);
        } else if ("action.PICK_Photo".equals(action)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            return null;
        }
        // With no flags, resolveActivity picks the activity that would handle the intent; no
        // match, or a match without activityInfo, gives null.
        ResolveInfo info = LauncherAppState.getInstance().getContext().getPackageManager()
                .resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** Inserts a row that carries its _id; returns the row id, or -1 when nothing was written. */
    static long insertAndCheck(LauncherDatabaseHelper helper, SQLiteDatabase db, String table,
            String nullColumnHack, ContentValues values) {
        // Rows without an _id are refused rather than given one by SQLite, so every stored id is
        // one the caller chose. db.insert itself returns -1 when the write fails.
        if (!values.containsKey("_id")) {
            return -1;
        }
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * Writes all rows in one transaction and returns how many inserts gave a positive row id.
     * Refused or failed rows are skipped, not rolled back, and the transaction still commits:
     * three values of which one lacks _id give 2.
     */
    static int bulkInsert(LauncherDatabaseHelper helper, SQLiteDatabase db, String table,
            String nullColumnHack, ArrayList values) {
        int count = 0;
        db.beginTransaction();
        try {
            for (Object v : values) {
                if (insertAndCheck(helper, db, table, nullColumnHack, (ContentValues) v) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction ends even when a cast or an insert throws, and
            // it rolls back when setTransactionSuccessful was not reached.
            db.endTransaction();
        }
        return count;
    }

    private static String tableOf(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** Adds the row id of a content://AUTHORITY/table/id URI to the selection, as a parameter. */
    private static String where(Uri uri, String selection) {
        // Only a URI with a second segment has a row id. For .../favorites/7 with selection
        // container=? this gives _id=? AND (container=?), and an empty selection gives just _id=?.
        // The parentheses keep an OR in the caller's selection from escaping the id test.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // Must match where(): the id goes first because _id=? is the first placeholder. For
        // .../favorites/7 with args {"-100"} this gives {"7","-100"}, and null args give {"7"}.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    /** Tells the observers of the URI, and Android's backup, that the launcher's data changed. */
    private void notifyChange(Uri uri) {
        // A backup is requested on every call, even when observers are not told.
        LauncherBackupAgentHelper.requestBackup(getContext());
        // Only the exact value false stops the notification; a missing parameter notifies.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableOf(uri));
        // Reads through helper(), so the first query also opens the database and gives a new one
        // its default hotseat.
        Cursor c = qb.query(helper().getWritableDatabase(), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the URI, so a notifyChange on it reaches the cursor's observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // A URI with a row id is one item; a URI with only a table is a directory.
        return (uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/")
                + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null is returned when the values had no _id or the insert failed; nothing is notified
        // then.
        long rowId = insertAndCheck(helper(), helper().getWritableDatabase(), tableOf(uri), null, values);
        if (rowId <= 0) {
            return null;
        }
        notifyChange(uri);
        // The query is cleared, so the row URI comes back as .../favorites/12 without
        // notify=false.
        return Uri.withAppendedPath(uri.buildUpon().clearQuery().build(), String.valueOf(rowId));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Copied into a list for the shared static bulkInsert.
        ArrayList list = new ArrayList();
        for (ContentValues v : values) {
            list.add(v);
        }
        int count = bulkInsert(helper(), helper().getWritableDatabase(), tableOf(uri), null, list);
        // Notifies whatever the count, even when no row was written.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper().getWritableDatabase().delete(tableOf(uri), where(uri, selection),
                whereArgs(uri, selectionArgs));
        // Only a change of at least one row notifies and requests a backup.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper().getWritableDatabase().update(tableOf(uri), values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
