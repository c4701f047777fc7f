/*
 * Wraps one PackageManager query, so AppsModel and BindAppsAddedTask use the same launcher filter.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The installed activities that the launcher lists: MAIN with category LAUNCHER.
 */
public class AppsSource {

    private final Context context;

    public AppsSource(Context context) {
        this.context = context;
    }

    /** The launchable activities of one package, or of all packages when packageName is null. */
    List<ResolveInfo> query(String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage(null) sets no package restriction, so the query covers every installed app.
        main.setPackage(packageName);
        // Flags 0 adds no extra match flags; the result list is returned as PackageManager gives
        // it.
        return context.getPackageManager().queryIntentActivities(main, 0);
    }
}
