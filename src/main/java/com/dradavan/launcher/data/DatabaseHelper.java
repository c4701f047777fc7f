package com.dradavan.launcher.data;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;

import com.dradavan.launcher.Favorites;
import com.dradavan.launcher.LauncherProvider;

/**
 * The launcher database as the model reaches it outside the content URIs: new item ids and
 * folder look-ups, through the launcher's own provider.
 */
public class DatabaseHelper {

    private static DatabaseHelper instance;

    private final Context context;
    private ContentProviderClient client;
    private LauncherProvider provider;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    public void init() {
        client = context.getContentResolver().acquireContentProviderClient(LauncherProvider.AUTHORITY);
        provider = (LauncherProvider) client.getLocalContentProvider();
    }

    public long generateNewId() {
        return provider.generateNewItemId();
    }

    /** The folders of the given category, by id. */
    public Cursor queryFolderItems(int sortFlag) {
        return context.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"_id"},
                "itemType=? AND category=?", new String[] {"2", String.valueOf(sortFlag)}, "_id");
    }

    public void release() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
