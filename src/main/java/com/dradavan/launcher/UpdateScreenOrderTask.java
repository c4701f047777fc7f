package com.dradavan.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Rewrites the screen table with the given screen ids, ranked in list order.
 */
class UpdateScreenOrderTask implements Runnable {

    private final LauncherModel model;
    private final ContentResolver cr;
    private final Uri uri;
    private final ArrayList screens;

    UpdateScreenOrderTask(LauncherModel model, ContentResolver cr, Uri uri, ArrayList screens) {
        this.model = model;
        this.cr = cr;
        this.uri = uri;
        this.screens = screens;
    }

    @Override
    public void run() {
        cr.delete(uri, null, null);
        ContentValues[] rows = new ContentValues[screens.size()];
        TreeMap ranks = new TreeMap();
        for (int rank = 0; rank < rows.length; rank++) {
            rows[rank] = new ContentValues();
            rows[rank].put("_id", (Long) screens.get(rank));
            rows[rank].put("screenRank", rank);
            ranks.put(rank, screens.get(rank));
        }
        cr.bulkInsert(uri, rows);
        synchronized (LauncherModel.dataLock) {
            LauncherModel.screenRanks = ranks;
        }
    }
}
