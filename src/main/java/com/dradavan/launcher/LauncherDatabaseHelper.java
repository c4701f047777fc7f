/*
 * Creates and upgrades the launcher's SQLite database (favorites, workspaceScreens and image
 * tables) and fills favorites with a first layout built from the installed launcher activities.
 * The constructor opens the database and seeds maxItemId and maxScreenId, and every row written
 * here then takes its _id from nextItemId. addDefaultSystemShortcuts resolves five system actions
 * into rows and records each chosen component in LauncherProvider.systemShortcutComponents.
 * populateDefaultFavorites skips activities found in that set, so it has to run after the
 * shortcuts for those apps to stay out of the grid and folders. It sorts apps into ranked category
 * folders, places top apps and folders on a four-column grid, and bulk-inserts the queued rows.
 */
package com.dradavan.launcher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;

import com.dradavan.common.CommonDefine.FolderSortFlag;
import com.dradavan.kr.Analytics;
import com.dradavan.launcher.systemsettings.SystemSwitch;
import com.dradavan.launcher.wallpaper.WallpaperPickerActivity;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Creates and upgrades the launcher database and fills it with the default
 * layout.
 */
class LauncherDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper. A new file is built by onCreate at this version, and a file
     * stored at a lower version goes through onUpgrade, whose steps for versions below 16 and
     * below 17 bring it to the same schema.
     */
    private static final int DATABASE_VERSION = 17;

    private final Context context;
    /**
     * Host id 1024. onCreate calls deleteHost on it when a fresh database is built, which drops
     * any widget ids held under this host before the new layout is written.
     */
    private final AppWidgetHost appWidgetHost;
    /**
     * Highest favorites _id handed out so far. -1 means not yet read, and nextItemId throws in
     * that state. Each row this class writes draws from it, so ids follow creation order: a folder
     * row gets its id before the children that point to it.
     */
    private long maxItemId = -1;
    /**
     * Highest workspaceScreens _id handed out so far, with the same -1 meaning as maxItemId;
     * nextScreenId increments it.
     */
    private long maxScreenId = -1;

    /**
     * Mixed list of package names and activity class names whose apps become top-level grid icons
     * instead of folder members. initExcludedPackages appends to it, and populateDefaultFavorites
     * removes a package entry once an app from that package has been matched.
     */
    ArrayList excludedPackages = new ArrayList();

    /**
     * Opening the writable database here makes SQLiteOpenHelper run onCreate or onUpgrade when
     * needed, before the max ids are read back.
     */
    LauncherDatabaseHelper(Context context) {
        super(context, "launcher.db", null, DATABASE_VERSION);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);

        // In the case where neither onCreate nor onUpgrade gets called, we read the maxItemId from
        // the DB here.
        if (maxItemId == -1) {
            // The -1 test reads the field before getWritableDatabase is called, so for maxItemId
            // it passes on every new instance and the query result replaces anything onCreate set.
            // queryMaxItemId throws if the query yields no row.
            maxItemId = queryMaxItemId(getWritableDatabase());
        }
        // If onCreate ran inside the getWritableDatabase call above, it set maxScreenId to 0, so
        // this test fails and the screen query is skipped; otherwise the largest workspaceScreens
        // _id is read.
        if (maxScreenId == -1) {
            maxScreenId = queryMaxScreenId(getWritableDatabase());
        }
    }

    /**
     * Called only from onCreate. _id is a plain INTEGER column rather than a primary key, and
     * queryMaxScreenId reads its largest value to seed maxScreenId.
     */
    private void createWorkspaceScreensTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE workspaceScreens ("
                + "_id INTEGER,"
                + "screenRank INTEGER,"
                + "modified INTEGER NOT NULL DEFAULT 0"
                + ");");
    }

    /**
     * Adds the default system shortcuts.
     */
    final void addDefaultSystemShortcuts(SQLiteDatabase db) {
        // Only passed on to insertSystemShortcut, which accepts it but builds its own intents for
        // each action.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = context.getPackageManager();
        // Clear the components of previously added system shortcuts.
        LauncherProvider.systemShortcutComponents.clear();
        // Each action is stored with its order as the screen value.
        HashMap actions = new HashMap();
        // The map value is the order of the shortcut and is stored as its screen. HashMap
        // iteration order is not the insertion order, so rows are queued in an unspecified order,
        // and only the screen value keeps them ordered.
        actions.put(Intent.ACTION_DIAL, 0);
        actions.put(Intent.ACTION_SENDTO, 1);
        actions.put("android.intent.action.allapp.SHOW_ALL_APP", 2);
        actions.put(Intent.ACTION_VIEW, 3);
        actions.put(MediaStore.ACTION_IMAGE_CAPTURE, 4);
        Iterator it = actions.entrySet().iterator();
        ArrayList values = new ArrayList();
        while (it.hasNext()) {
            // A new ContentValues is made for each action because every one is kept in values for
            // the bulk insert; reusing one object would leave all entries pointing to the last
            // shortcut.
            ContentValues v = new ContentValues();
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Integer orderID = (Integer) entry.getValue();
            v.clear();
            // All five shortcuts share container -101 and cell (0,0) and are told apart by screen,
            // for example the dial shortcut gets screen 0 and the camera shortcut screen 4.
            v.put("container", -101L);
            v.put("screen", orderID);
            v.put("cellX", 0);
            v.put("cellY", 0);
            v.put("category", -1);
            // insertSystemShortcut may return early without adding intent, title or _id. v is
            // still added and then carries only the position fields set above; insertAndCheck
            // writes no row without an _id.
            insertSystemShortcut(db, v, key, packageManager, mainIntent);
            values.add(v);
        }

        // All shortcut rows are written in one call after the loop. Their _id values were already
        // taken from nextItemId inside insertSystemShortcut.
        LauncherProvider.bulkInsert(this, db, "favorites", null, values);
        values.clear();
        // Now that we've loaded everthing re-read the max item id
        if (maxItemId == -1) {
            maxItemId = queryMaxItemId(db);
        }
    }

    /**
     * Writes the row at once rather than queuing it, because the returned id is needed as the
     * container of the folder's children. itemType 2 and a 1x1 span are forced. The id is taken
     * from nextItemId before the insert, so a failed insert still uses up that id and returns -1.
     */
    private long insertFavorite(SQLiteDatabase db, ContentValues values) {
        values.put("itemType", 2);
        values.put("spanX", 1);
        values.put("spanY", 1);
        long rowId = nextItemId();
        values.put("_id", rowId);
        if (LauncherProvider.insertAndCheck(this, db, "favorites", null, values) <= 0)
            return -1;
        return rowId;
    }

    /**
     * Lays out the first workspace. Launcher activities are sorted into top-level icons, category
     * folders, a dradavan folder and an others folder. Folder rows are inserted at once to get
     * their ids, while apps, the clock widget, the update shortcut and the wallpaper entry are
     * queued in items and bulk-inserted at the end. packageSequences maps a FolderSortFlag id to a
     * map of package name to rank, where a lower rank is better. The method always returns 0.
     */
    @SuppressLint("UseSparseArrays")
    private int populateDefaultFavorites(SQLiteDatabase db, HashMap packageSequences) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that answers MAIN/LAUNCHER is considered, so a package with several
        // launcher activities can contribute more than one entry.
        final List packageList = packageManager.queryIntentActivities(mainIntent, 0);

        int page = 0;

        // TreeMap keeps category ids in ascending order, and that order decides which folder is
        // placed first on the grid further down.
        Map folder_list = new TreeMap();
        ArrayList video_audio = new ArrayList();
        ArrayList sns = new ArrayList();
        ArrayList news = new ArrayList();
        ArrayList easylife = new ArrayList();
        ArrayList tools = new ArrayList();
        ArrayList photography = new ArrayList();
        ArrayList entertainment = new ArrayList();
        ArrayList game = new ArrayList();
        ArrayList shopping = new ArrayList();
        ArrayList dradavan = new ArrayList();
        ArrayList others = new ArrayList();

        folder_list.put(FolderSortFlag.SNS_COMMUNICATION.getId(), sns);
        folder_list.put(FolderSortFlag.NEWS.getId(), news);
        folder_list.put(FolderSortFlag.EASY_LIFE.getId(), easylife);
        folder_list.put(FolderSortFlag.SHOPPING.getId(), shopping);
        folder_list.put(FolderSortFlag.GAME.getId(), game);
        folder_list.put(FolderSortFlag.VIDEO_AUDIO.getId(), video_audio);
        folder_list.put(FolderSortFlag.TOOLS.getId(), tools);
        folder_list.put(FolderSortFlag.PHOTOGRAPHY.getId(), photography);
        folder_list.put(FolderSortFlag.ENTERTAINMENT.getId(), entertainment);
        folder_list.put(FolderSortFlag.DRADAVAN_TOOLS.getId(), dradavan);
        folder_list.put(FolderSortFlag.NONE.getId(), others);

        FolderSortFlag ApkFlag = null;
        int curr = -1;
        // Each rank/best pair tracks the lowest-ranked app seen in one category. -1 means no app
        // has been seen yet. The comparison is strict, so when two apps tie the first one met is
        // kept.
        int videoAudioRank = -1;
        ActivityInfo bestVideoAudio = null;
        int photographyRank = -1;
        ActivityInfo bestPhotography = null;
        int shoppingRank = -1;
        ActivityInfo bestShopping = null;
        int entertainmentRank = -1;
        ActivityInfo bestEntertainment = null;
        int gameRank = -1;
        ActivityInfo bestGame = null;
        int easylifeRank = -1;
        ActivityInfo bestEasylife = null;
        int newsRank = -1;
        ActivityInfo bestnews = null;
        int snsRank = -1;
        ActivityInfo bestsns = null;
        int toolsRank = -1;
        ActivityInfo bestTools = null;

        // Fills the shared dradavan package list only when it is empty; matched packages are
        // removed from it in the loop below.
        if (LauncherProvider.dradavanPackages == null || LauncherProvider.dradavanPackages.isEmpty())
            LauncherProvider.loadDradavanPackages(LauncherProvider.dradavanPackages);
        // Appends to the field, so every call to this method adds the same names again.
        initExcludedPackages();

        // Records the rank of every categorized package, whatever its category. The same map is
        // later stored for each category folder.
        Map apkPackageRanks = new TreeMap();

        // Apps picked for top-level icons rather than folders; the settings entry and category
        // fillers are added to it after the loop.
        ArrayList excludedApps = new ArrayList();
        nextPackage:
        for (Iterator packageIterator = packageList.iterator(); packageIterator.hasNext();) {
            ResolveInfo info = (ResolveInfo) packageIterator.next();
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;

            // The launcher itself never gets an icon in its own layout.
            if (context.getPackageName().equalsIgnoreCase(packageName)) {
                continue;
            }

            ComponentName cn = new ComponentName(packageName, activityName);
            // Components that addDefaultSystemShortcuts already placed are skipped once and then
            // removed from the set, so a second activity with the same component would not be
            // skipped.
            if (!LauncherProvider.systemShortcutComponents.isEmpty()
                    && LauncherProvider.systemShortcutComponents.contains(cn)) {
                LauncherProvider.systemShortcutComponents.remove(cn);
                continue;
            }

            // This contacts activity is skipped unless excludedPackages holds both its class name
            // and its package name.
            if ("com.android.contacts.activities.ContactsLauncherActivity"
                    .equals(activityName)) {
                if (!excludedPackages.contains(activityName)
                        || !excludedPackages.contains(packageName)) {
                    continue;
                }
            }

            // A match on either the package or the activity name sends the app to the top-level
            // list, tagged with the sort flag LauncherProvider gives its package.
            if (!excludedPackages.isEmpty()
                    && (excludedPackages.contains(packageName) || excludedPackages
                            .contains(activityName))) {
                if (packageName.equalsIgnoreCase("com.android.vending")) {
                }
                excludedApps
                        .add(new FolderItemInfo(this, info.activityInfo,
                                LauncherProvider
                                        .getSortFlag(packageName)));
                // Only the package entry is removed; an entry that matched by activity name stays
                // in the list and can match again.
                excludedPackages.remove(packageName);
                continue;
            }

            // Each listed package contributes only its first launcher activity to the dradavan
            // folder; the package is removed afterwards.
            if (!LauncherProvider.dradavanPackages.isEmpty()
                    && LauncherProvider.dradavanPackages.contains(packageName)
                    && !isExcludedActivity(activityName)) {
                dradavan.add(info.activityInfo);
                LauncherProvider.dradavanPackages.remove(packageName);
                continue;
            }

            // The first category whose map contains the package and whose flag has a case below
            // decides the folder; the labelled continue moves on to the next activity. A category
            // that reaches the default case lets the search try the remaining categories.
            Iterator alliter = packageSequences.entrySet().iterator();
            while (alliter.hasNext()) {
                Map.Entry allpairs = (Map.Entry) alliter.next();
                int key = (Integer) allpairs.getKey();

                if (((HashMap) allpairs.getValue())
                        .containsKey(packageName)) {

                    // curr is the rank of this package inside that category; apkPackageRanks keeps
                    // it under the package name.
                    ApkFlag = AppUtils.getFolderSortFlagById(key);
                    curr = (Integer) ((HashMap) allpairs.getValue())
                            .get(packageName);

                    switch (ApkFlag) {
                    case SNS_COMMUNICATION:
                        if (snsRank == -1 || snsRank > curr) {
                            snsRank = curr;
                            bestsns = info.activityInfo;
                        }
                        sns.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case NEWS:
                        if (newsRank == -1 || newsRank > curr) {
                            newsRank = curr;
                            bestnews = info.activityInfo;
                        }
                        news.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case EASY_LIFE:
                        if (easylifeRank == -1 || easylifeRank > curr) {
                            easylifeRank = curr;
                            bestEasylife = info.activityInfo;
                        }
                        easylife.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case TOOLS:
                        if (toolsRank == -1 || toolsRank > curr) {
                            toolsRank = curr;
                            bestTools = info.activityInfo;
                        }
                        tools.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case VIDEO_AUDIO:
                        if (videoAudioRank == -1 || videoAudioRank > curr) {
                            videoAudioRank = curr;
                            bestVideoAudio = info.activityInfo;
                        }
                        video_audio.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case PHOTOGRAPHY:
                        if (photographyRank == -1 || photographyRank > curr) {
                            photographyRank = curr;
                            bestPhotography = info.activityInfo;
                        }
                        photography.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case ENTERTAINMENT:
                        if (entertainmentRank == -1 || entertainmentRank > curr) {
                            entertainmentRank = curr;
                            bestEntertainment = info.activityInfo;
                        }
                        entertainment.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case GAME:
                        if (gameRank == -1 || gameRank > curr) {
                            gameRank = curr;
                            bestGame = info.activityInfo;
                        }
                        game.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    case SHOPPING:
                        if (shoppingRank == -1 || shoppingRank > curr) {
                            shoppingRank = curr;
                            bestShopping = info.activityInfo;
                        }
                        shopping.add(info.activityInfo);
                        apkPackageRanks.put(packageName, curr);
                        continue nextPackage;
                    // Flags with no case here, such as NONE or DRADAVAN_TOOLS, do not place the
                    // app; if no later category places it, it falls through to the others folder.
                    default:

                        break;

                    }
                }

            }

            // Apps without a known category go to the others folder.
            others.add(info.activityInfo);

        }

        // A made-up ActivityInfo for the launcher's own settings screen, added as a top-level
        // TOOLS icon. Later code recognises it by the SystemSwitch class name.
        ActivityInfo lockerActivityInfo = new ActivityInfo();
        lockerActivityInfo.packageName = context.getPackageName();
        lockerActivityInfo.name = SystemSwitch.class.getName();
        excludedApps.add(new FolderItemInfo(this, lockerActivityInfo,
                FolderSortFlag.TOOLS));

        // Moves the settings entry to index 0 and "com.android.vending" to index 2 when there are
        // more than two entries. Example: [A, vending, B, Settings] becomes [A, B, vending,
        // Settings] at s=1, is left alone at s=2, and becomes [Settings, B, vending, A] at s=3.
        // After each swap, the entry just moved into slot s is also checked, for the vending
        // package or for the gm package.
        for (int s = 0; s < excludedApps.size(); s++) {
            if (SystemSwitch.class.getName().equalsIgnoreCase(
                    ((FolderItemInfo) excludedApps.get(s)).activityInfo.name)
                    && s != 0) {
                Collections.swap(excludedApps, 0, s);
                if ("com.android.vending"
                        .equalsIgnoreCase(((FolderItemInfo) excludedApps.get(s)).activityInfo.packageName)
                        && s != 2 && excludedApps.size() > 2)
                    Collections.swap(excludedApps, 2, s);
            } else {
                if ("com.android.vending"
                        .equalsIgnoreCase(((FolderItemInfo) excludedApps.get(s)).activityInfo.packageName)
                        && s != 2 && excludedApps.size() > 2) {
                    Collections.swap(excludedApps, 2, s);
                    if ("com.google.android.gm"
                            .equalsIgnoreCase(((FolderItemInfo) excludedApps.get(s)).activityInfo.packageName)
                            && s != 0)
                        Collections.swap(excludedApps, 0, s);
                }

            }
        }

        // Best-ranked apps become top-level icons ahead of excludedApps. t counts them: the SNS,
        // news and easy-life bests are always taken, and the later categories only fill up to
        // three in all. Example: with no easy-life app, t is 2 after news, so only the shopping
        // best (or the next present category) is added.
        ArrayList excludedTops = new ArrayList();
        int t = 0;
        if (null != bestsns) {

            t++;
            // Removing the best app from its category list keeps it from also appearing inside
            // that folder.
            sns.remove(bestsns);
            excludedTops
                    .add(new FolderItemInfo(this, bestsns,
                            FolderSortFlag.SNS_COMMUNICATION));
        }
        if (null != bestnews) {
            t++;
            news.remove(bestnews);
            excludedTops.add(new FolderItemInfo(this, bestnews,
                    FolderSortFlag.NEWS));
        }

        if (null != bestEasylife) {
            t++;
            easylife.remove(bestEasylife);
            excludedTops.add(new FolderItemInfo(this, bestEasylife,
                    FolderSortFlag.EASY_LIFE));
        }

        if (null != bestShopping) {
            if (t < 3) {
                t++;
                shopping.remove(bestShopping);
                excludedTops.add(new FolderItemInfo(this, bestShopping,
                        FolderSortFlag.SHOPPING));
            }
        }
        if (null != bestVideoAudio) {
            if (t < 3) {
                t++;
                video_audio.remove(bestVideoAudio);
                excludedTops.add(new FolderItemInfo(this, bestVideoAudio,
                        FolderSortFlag.VIDEO_AUDIO));
            }

        }

        if (null != bestPhotography) {
            if (t < 3) {
                t++;
                photography.remove(bestPhotography);
                excludedTops
                        .add(new FolderItemInfo(this, bestPhotography,
                                FolderSortFlag.PHOTOGRAPHY));
            }

        }

        if (null != bestTools) {
            if (t < 3) {
                t++;
                tools.remove(bestTools);
                excludedTops.add(new FolderItemInfo(this, bestTools,
                        FolderSortFlag.TOOLS));
            }
        }

        if (null != bestEntertainment) {
            if (t < 3) {
                t++;
                entertainment.remove(bestEntertainment);
                excludedTops
                        .add(new FolderItemInfo(this, bestEntertainment,
                                FolderSortFlag.ENTERTAINMENT));
            }

        }

        if (null != bestGame) {
            if (t < 3) {
                ++t;
                game.remove(bestGame);
                excludedTops.add(new FolderItemInfo(this, bestGame,
                        FolderSortFlag.GAME));
            }

        }
        // Tops up the top-level list to four entries, taking from SNS first, then news, then
        // easy-life, one app per pass, and stops when those three lists are empty.
        while (excludedApps.size() < 4
                && (!sns.isEmpty() || !news.isEmpty() || !easylife.isEmpty())) {
            if (null != sns && !sns.isEmpty()) {
                excludedApps
                        .add(new FolderItemInfo(this, (ActivityInfo) sns
                                .remove(0),
                                FolderSortFlag.SNS_COMMUNICATION));
                continue;

            }
            if (null != news && !news.isEmpty()) {
                excludedApps.add(new FolderItemInfo(this, (ActivityInfo) news
                        .remove(0), FolderSortFlag.NEWS));
                continue;

            }
            if (null != easylife && !easylife.isEmpty()) {
                excludedApps.add(new FolderItemInfo(this,
                        (ActivityInfo) easylife.remove(0),
                        FolderSortFlag.EASY_LIFE));
            }

        }
        // Final grid order: the ranked bests first, then the excluded and filler apps, with the
        // settings entry first among those.
        excludedTops.addAll(excludedApps);
        excludedApps.clear();

        // load Default Widget
        ArrayList items = new ArrayList();
        // Clock widget row: no intent, its name as title, 2x1 span at (0,0) on page 0, itemType 5,
        // category -1.
        addItemValues(items, "", "com.dradavan.clockWidget",
                -100, page, 0, 0, 2, 1,
                5, nextItemId(),
                -1, "com.dradavan.widget.clock");

        int x = 0;
        // Icons start on row 2, below the clock widget, and use a four-column grid.
        int y = 2; // begin line
        ContentValues values = null;

        for (Iterator iter_act = excludedTops.iterator(); iter_act.hasNext();) {

            FolderItemInfo app_info = (FolderItemInfo) iter_act.next();
            // The settings entry is written directly with the next item id and itemType 1. Every
            // other entry is queued in items for the bulk insert at the end.
            if (app_info.activityInfo.name.equals(SystemSwitch.class.getName())) {
                // Made with a new ContentValues because this row is inserted at once and is not
                // kept in items.
                values = new ContentValues();
                values.put("container", -100);
                values.put("screen", page);

                values.put("cellX", x);
                values.put("cellY", y);
                values.put("category",

                FolderSortFlag.TOOLS.getId());
                values.put("intent",
                        (new Intent(context, SystemSwitch.class)).setAction(
                                "com.dradavan.action.settings").toUri(0));
                values.put("title", context
                        .getResources().getString(R.string.settings));
                values.put("pkg_name",
                        SystemSwitch.class.getName());

                values.put("itemType", 1);

                values.put("spanX", 1);
                values.put("spanY", 1);
                // Takes its id in sequence with the queued rows, so the ids follow grid order even
                // though this row is written before the bulk insert.
                values.put("_id", nextItemId());
                // This put replaces the pkg_name set a few lines above, so
                // "com.dradavan.package.settings" is what gets stored.
                values.put("pkg_name",
                        "com.dradavan.package.settings");
                LauncherProvider
                        .insertAndCheck(this, db,
                                "favorites", null,
                                values);

            } else {
                final ActivityInfo androidActivityInfo = app_info.activityInfo;
                ComponentName component = new ComponentName(
                        androidActivityInfo.packageName,
                        androidActivityInfo.name);
                // The launch intent only provides the base; setComponent then points it at the
                // exact activity that was chosen.
                Intent launch = context.getPackageManager()
                        .getLaunchIntentForPackage(androidActivityInfo.packageName);
                launch.setComponent(component);
                final int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                launch.setFlags(flags);

                addItemValues(
                        items,
                        launch.toUri(0),
                        androidActivityInfo.loadLabel(packageManager)
                                .toString(),
                        -100,
                        page,
                        x,
                        y,
                        1, // span x .
                        1, // span y .
                        0, nextItemId(),
                        app_info.sortFlag.getId(), androidActivityInfo.packageName);
            }
            // Advances the cell left to right, then down, then to the next page at row 0. Example:
            // page 0 holds (0,2) through (3,3), eight cells, and the ninth item goes to page 1 at
            // (0,0).
            if (x < 3) {
                x++;
            } else if (y < 3) {
                x = 0;
                y++;
            } else {
                x = 0;
                y = 0;
                page++;
            }

        }

        // Stays -1 if the DRADAVAN_TOOLS id is missing from folder_list; it is only set in the
        // branch below.
        long dradavanToolsId = -1;
        Iterator iter = folder_list.entrySet().iterator();
        // One ContentValues is shared by every insertFolder call below, which clears it before
        // filling, so each folder row starts empty.
        values = new ContentValues();
        while (iter.hasNext()) {
            Map.Entry pairs = (Map.Entry) iter.next();
            int flag = (Integer) pairs.getKey();
            // The dradavan folder is created even when no dradavan packages were found, and it always
            // gets the update shortcut. It skips the empty-list check used for the other
            // categories.
            if (flag == FolderSortFlag.DRADAVAN_TOOLS.getId()) {
                // The folder title is read through LauncherApplication's context, while the other
                // folders use this helper's context.
                dradavanToolsId = insertFolder(
                        db,
                        LauncherApplication
                                .getInstance()
                                .getApplicationContext()
                                .getString(FolderSortFlag.DRADAVAN_TOOLS.getResId()),
                        -100, page, x,
                        y, FolderSortFlag.DRADAVAN_TOOLS.getId(), values);
                if (x < 3) {
                    x++;
                } else if (y < 3) {
                    x = 0;
                    y++;
                } else {
                    x = 0;
                    y = 0;
                    page++;

                }
                ActivityInfo aif = null;

                for (Iterator iter_act = dradavan.iterator(); iter_act
                        .hasNext();) {
                    aif = (ActivityInfo) iter_act.next();
                    ComponentName component = new ComponentName(
                            aif.packageName, aif.name);
                    Intent launch = context.getPackageManager()
                            .getLaunchIntentForPackage(aif.packageName);
                    launch.setComponent(component);
                    final int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                    launch.setFlags(flags);
                    // Folder children use the folder id as container, screen -1 and cell (1,1);
                    // the cast to int matches the container parameter of addItemValues.
                    addItemValues(items, launch.toUri(0), aif
                            .loadLabel(packageManager).toString(),
                            (int) dradavanToolsId, -1, 1, 1, 1, 1,
                            0, nextItemId(),
                            FolderSortFlag.DRADAVAN_TOOLS.getId(), aif.packageName);
                }
                // Queued after the folder's apps, so it receives the highest id among this
                // folder's rows.
                addUpdateShortcut("CheckUpdate", items, dradavanToolsId,
                        db,
                        "dradavan_update");
                continue;
            }
            FolderSortFlag tmp_flag = AppUtils.getFolderSortFlagById(flag);
            ArrayList appList = (ArrayList) pairs.getValue();
            // Skips the NONE bucket, which the others folder handles after this loop, and any id
            // that maps to no flag.
            if (tmp_flag == null || FolderSortFlag.NONE == tmp_flag) {
                continue;
            }

            long folderId = -1;
            // A folder row is written only for a category that still has apps after its best app
            // was moved to the top level; an empty category uses no grid cell.
            if (appList.size() > 0) {
                folderId = insertFolder(db, context.getString(tmp_flag.getResId()),
                        -100, page, x, y, tmp_flag.getId(), values);
                if (x < 3) {
                    x++;
                } else if (y < 3) {
                    x = 0;
                    y++;
                } else {
                    x = 0;
                    y = 0;
                    page++;

                }

                for (Iterator aipg = appList.iterator(); aipg.hasNext();) {
                    final ActivityInfo aif = (ActivityInfo) aipg.next();

                    ComponentName component = new ComponentName(aif.packageName,
                            aif.name);
                    final Intent i = context.getPackageManager().getLaunchIntentForPackage(aif.packageName);
                    i.setComponent(component);
                    final int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                    i.setFlags(flags);

                    addItemValues(
                            items,
                            i.toUri(0),
                            aif.loadLabel(packageManager).toString(),
                            (int) folderId,
                            -1,
                            1,
                            1,
                            1,
                            1,
                            0,
                            nextItemId(),
                            tmp_flag.getId(), aif.packageName);
                }

            }

            // Runs for every category that gets past the NONE check, so a category without apps is
            // put under key -1. Each entry points to the same apkPackageRanks map.
            LauncherModel.screenRanks.put((int) folderId, apkPackageRanks);

        }
        // Insert other apps.
        if (null != others && others.size() > 0) {
            // The others folder uses the literal category 100 instead of a FolderSortFlag id.
            long app_info_folder_id = insertFolder(db, context.getString(R.string.folder_name_others),
                    -100, page, x, y, 100, values);
            for (Iterator aipg = others.iterator(); aipg.hasNext();) {
                final ActivityInfo aif = (ActivityInfo) aipg.next();

                ComponentName component = new ComponentName(aif.packageName,
                        aif.name);
                final Intent i = context.getPackageManager().getLaunchIntentForPackage(
                        aif.packageName);
                i.setComponent(component);
                final int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                i.setFlags(flags);
                // Unlike the other folders, these children are stored with the folder's own cellX
                // and cellY rather than (1,1).
                addItemValues(
                        items,
                        i.toUri(0),
                        aif.loadLabel(packageManager).toString(),
                        (int) app_info_folder_id,
                        -1,
                        x,
                        y,
                        1,
                        1,
                        0,
                        nextItemId(),
                        FolderSortFlag.NONE.getId(), aif.packageName);
            }
            // The cell is advanced once, after the whole others folder, so the wallpaper entry
            // takes the next cell.
            if (x < 3) {
                x++;
            } else if (y < 3) {
                y++;
                x = 0;
            } else {
                page++;
                x = 0;
                y = 0;
            }

        }

        // Wallpaper
        Intent wallpaperIntent = new Intent(context, WallpaperPickerActivity.class);
        String title = context.getResources().getString(R.string.wallpaper_button_text);
        // The wallpaper entry takes the cell after the last folder, with itemType 1, the next item
        // id and category -1.
        addItemValues(items, wallpaperIntent.toUri(0), title,
                -100, page, x, y, 1, 1,
                1, nextItemId(), -1, "");

        // Reports how many apps ended up in the others folder; the same values are written to the
        // log below.
        Analytics.sendEvent("Folder First Create", "Other Folder First Create",
                null, others.size());

        Logger.log("GA category: Folder First Create");
        Logger.log("GA action: Other Folder First Create");
        Logger.log("GA lable: ");
        Logger.log("GA value: " + others.size());

        // All queued rows (widget, top-level apps, folder children, update shortcut and wallpaper)
        // are written in one call after every folder row exists.
        LauncherProvider.bulkInsert(this, db, "favorites", null, items);

        // The lists and folder_list are local to this call; they are cleared only after the bulk
        // insert has used the data.
        video_audio.clear();
        sns.clear();
        news.clear();
        easylife.clear();
        tools.clear();
        photography.clear();
        entertainment.clear();
        game.clear();
        shopping.clear();
        dradavan.clear();
        others.clear();
        folder_list.clear();
        items.clear();
        // Clears the shared set so components from this run are not skipped by a later one.
        LauncherProvider.systemShortcutComponents.clear();

        return 0;
    }

    /**
     * Fills the caller's ContentValues after clearing it, so fields left over from an earlier
     * folder or row cannot carry into this one.
     */
    private long insertFolder(SQLiteDatabase db, String title, int container,
            int page, int x, int y, int category, ContentValues values) {
        values.clear();
        values.put("title", title);
        values.put("container", container);
        values.put("screen", page);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("category", category);
        return insertFavorite(db, values);
    }

    /**
     * Fills values with the intent, title, itemType, span, _id and pkg_name of one system shortcut
     * and adds its component to LauncherProvider.systemShortcutComponents. It resolves the action
     * to an activity, preferring system apps, and falls back to fixed packages for messaging.
     * Where no activity can be found it returns and leaves values untouched.
     */
    private void insertSystemShortcut(SQLiteDatabase db, ContentValues values, String action,
            PackageManager pm, Intent parentIntent) {

        Intent intent = null;
        List list = null;
        String clsName = null;
        String pkgName = null;
        String shortLabel = "";
        String defaultSmsPackage = null;
        int itemType;
        boolean noFilter = false;

        // Each action gets a query intent that system apps handle; the SENDTO case asks for the
        // MMS/SMS list type rather than a sendto URI.
        if (Intent.ACTION_DIAL.equals(action)) {
            Uri phoneUri = Uri.parse("tel:10086");
            intent = new Intent(action, phoneUri);
        } else if (Intent.ACTION_SENDTO.equals(action)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("vnd.android-dir/mms-sms");
        } else if (Intent.ACTION_VIEW.equals(action)) {
            Uri webUri = Uri.parse("http://www.example.com");
            intent = new Intent(action, webUri);
        } else if ("action.PICK_Contact".equals(action)) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Contacts.People.CONTENT_URI);
        } else if ("action.PICK_Photo".equals(action)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if ("android.intent.action.allapp.SHOW_ALL_APP".equals(action)) {
            intent = new Intent(action);
            noFilter = true;
        } else {
            intent = new Intent(action);
        }

        // The all-apps action is queried without MATCH_DEFAULT_ONLY; every other action needs a
        // default-category match.
        int flag = noFilter ? 0 : PackageManager.MATCH_DEFAULT_ONLY;

        // Camera capture is not queried here; AppUtils.resolveCameraActivity picks its activity
        // below.
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE
                .equalsIgnoreCase(action)) {
            list = pm.queryIntentActivities(intent, flag);
        }

        ActivityInfo activity = null;
        android.content.pm.ResolveInfo resolveInfo = null;
        String launchUri = null;
        Iterator it = null;
        ApplicationInfo applicationInfo = null;
        // Find system activities.
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE
                .equalsIgnoreCase(action)) {
            resolveInfo = AppUtils.resolveCameraActivity(context);
            activity = resolveInfo.activityInfo;

        } else {
            // The loop stops at the first system app. If none is found, activity is left as the
            // last resolved entry.
            for (it = list.iterator(); it.hasNext();) {

                // activity is overwritten on each pass, so when no entry stops the loop it holds
                // the last entry of the list.
                resolveInfo = (android.content.pm.ResolveInfo) it.next();

                activity = resolveInfo.activityInfo;
                if (activity != null) {
                    String packageName = activity.packageName;
                    applicationInfo = activity.applicationInfo;
                    if (Intent.ACTION_SENDTO.equals(action)) {
                        // From API 19 the platform's default SMS app is used, and the loop stops
                        // at the first entry whatever it resolves to. If that app has no launch
                        // intent, activity becomes null and the fallbacks below apply.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            defaultSmsPackage = Telephony.Sms
                                    .getDefaultSmsPackage(context);
                            Intent sendmessageIntent = pm
                                    .getLaunchIntentForPackage(defaultSmsPackage);
                            if (sendmessageIntent != null) {
                                launchUri = sendmessageIntent.toUri(0);
                                // Writes into the ActivityInfo returned by the query, so that
                                // object now names the default SMS app's launch activity.
                                activity.packageName = defaultSmsPackage;
                                activity.name = sendmessageIntent.getComponent()
                                        .getClassName();
                            } else {
                                activity = null;
                            }
                            break;
                        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            break;
                        }
                    } else if (AppUtils.isSystemApp(context,
                            activity.packageName)) {
                        break;
                    }

                }

            }
        }

        // For the browser shortcut, a non-system pick is replaced with the first activity the
        // query returned.
        if (Intent.ACTION_VIEW.equalsIgnoreCase(action)
                && activity != null
                && !AppUtils.isSystemApp(context, activity.packageName)
                && list != null && !list.isEmpty()) {
            resolveInfo = (android.content.pm.ResolveInfo) list.get(0);
            activity = resolveInfo.activityInfo;

        }
        // Only SENDTO and the settings action survive an unresolved activity; every other action
        // returns here with values left unchanged.
        if (activity == null) {

            if (Intent.ACTION_SENDTO.equals(action)) {
                pkgName = "com.google.android.talk";
                clsName = "com.google.android.talk.SigningInActivity";

            } else if ("com.dradavan.action.settings".equals(action)) {
                pkgName = null;
                clsName = null;
            } else {
                return;
            }
        } else {
            pkgName = activity.packageName;
            clsName = activity.name;
        }
        // Taken before the later checks that may still return, so a shortcut that ends at the
        // component or messaging checks still uses up an id.
        long itemId = nextItemId();
        ComponentName component = null;
        Intent systemIntent = null;
        // The all-apps and settings entries launch the launcher's own activities, use itemType 1
        // and get a string resource as title; component stays null for both.
        if ("android.intent.action.allapp.SHOW_ALL_APP".equals(action)) {
            systemIntent = new Intent(context, AllAppActivity.class);
            systemIntent.setAction(action);
            shortLabel = context.getResources().getString(R.string.menu_all_apps);
            itemType = 1;
        } else if ("com.dradavan.action.settings".equals(action)) {
            systemIntent = new Intent(context, SystemSwitch.class);
            systemIntent.setAction(action);
            shortLabel = context.getResources().getString(R.string.settings);

            pkgName = "com.dradavan.package.settings";
            clsName = SystemSwitch.class.getName();
            itemType = 1;

        } else {
            // When the contacts app resolved for messaging, the activity is switched to the MMS
            // conversation list. A launch URI that came from a default SMS package of
            // com.android.contacts is dropped so the built intent is stored.
            if (Intent.ACTION_SENDTO.equals(action)
                    && clsName.equals("com.android.contacts.activities.PeopleActivity")) {
                clsName = "com.android.mms.ui.ConversationList";
                if (defaultSmsPackage != null && defaultSmsPackage.equals("com.android.contacts")) {
                    launchUri = null;
                }
            }

            // Dialer are a little different.
            if (Intent.ACTION_DIAL.equals(action)
                    && clsName.equals("com.android.contacts.activities.PeopleActivity")) {
                clsName = "com.android.contacts.activities.DialtactsActivity";
            }
            intent = null;
            // An empty pkgName leaves intent and component null, which ends in the return at the
            // component check below.
            if (!TextUtils.isEmpty(pkgName)) {
                component = new ComponentName(pkgName, clsName);
                intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                // For the browser, when AppUtils prefers the launch component, the package's own
                // launch activity replaces the resolved one.
                if (Intent.ACTION_VIEW.equalsIgnoreCase(action) && AppUtils.isLaunchComponentPreferred()
                        && intent != null) {
                    component = intent.getComponent();
                }
            }
            // For messaging, a package without a launch intent falls back to the Google Messages
            // conversation list; if that package has none either, no shortcut is made.
            if (intent == null) {
                if (Intent.ACTION_SENDTO.equals(action)) {
                    pkgName = "com.google.android.apps.messaging";
                    component = new ComponentName("com.google.android.apps.messaging",
                            "com.google.android.apps.messaging.ui.ConversationListActivity");
                    intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.messaging");
                    if (intent == null) {
                        // no Launch Activity
                        return;
                    }
                } else {
                    intent = new Intent();
                }
            }
            if (component == null) {
                return;
            }
            intent.setComponent(component);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Resolved app shortcuts use itemType 0 and keep the empty title, so their label is
            // not stored here.
            itemType = 0;
            systemIntent = intent;

        }
        // When launchUri is set, the default SMS app's own launch URI is stored instead of the
        // built intent.
        values.put("intent",
                launchUri == null ? systemIntent.toUri(0)
                        : launchUri);
        values.put("title", shortLabel);
        values.put("itemType", itemType);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("_id", itemId);
        values.put("pkg_name", pkgName);
        // populateDefaultFavorites reads this set to keep the same activity out of the grid.
        LauncherProvider.systemShortcutComponents.add(component);
    }

    /**
     * Queues the update shortcut as a child of the given folder; the row is only added to the list
     * and is written by the caller's bulk insert.
     */
    private void addUpdateShortcut(String updateTitle, ArrayList values, long updateFolderId,
            SQLiteDatabase db, String packageName) {
        ContentValues updateValues = new ContentValues();
        {

            updateValues.clear();
            // The intent is empty; the row is identified by its title and pkg_name.
            updateValues.put("intent", "");
            updateValues.put("title", updateTitle);
            updateValues.put("category", 0);
            updateValues.put("container",
                    updateFolderId);
            // These positions are passed as strings and set the same screen -1 and cell (1,1) as
            // the other folder children.
            updateValues.put("screen", "-1");
            updateValues.put("cellX", "1");
            updateValues.put("cellY", "1");
            updateValues.put("spanX", 1);
            updateValues.put("spanY", 1);

            updateValues.put("itemType", 1);

            updateValues.put("pkg_name",
                    packageName);
            updateValues.put("_id", nextItemId());
            values.add(updateValues);
        }

    }

    /**
     * Builds one full favorites row from the arguments and appends it to itemValues; nothing is
     * written to the database here. The caller supplies the _id, normally from nextItemId.
     */
    private void addItemValues(ArrayList itemValues, String intent, String title,
            int container, int page, int x, int y, int spanx, int spany,
            int itemtype, long itemid, int category, String pkgName) {
        ContentValues values = new ContentValues();
        {
            values.put("intent", intent);
            values.put("title", title);
            values.put("container", container);
            values.put("screen", page);
            values.put("cellX", x);
            values.put("cellY", y);
            values.put("spanX", spanx);
            values.put("spanY", spany);
            values.put("itemType", itemtype);
            values.put("_id", itemid);
            values.put("category", category);
            values.put("pkg_name", pkgName);
            itemValues.add(values);
        }
    }

    private boolean isExcludedActivity(String name) {
        String[] resource = {
                "com.android.calendar.LaunchTasksActivity*"
        };
        // Tests whether the given name is a substring of the single pattern string, not the
        // reverse: "com.android.calendar.LaunchTasksActivity" matches, as does any shorter part of
        // it, and the trailing * is a literal character.
        return resource[0].contains(name);
    }

    /**
     * MAX always yields one row, so the -1 check only fires when the cursor is null or has no row;
     * then a RuntimeException is thrown instead of seeding ids from a bad value.
     */
    private long queryMaxItemId(SQLiteDatabase db) {
        long id = -1;
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null);
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }
        if (c != null) {
            c.close();
        }

        if (id == -1) {
            throw new RuntimeException("Error: could not query max item id");
        }

        return id;
    }

    /**
     * Same pattern as queryMaxItemId, applied to the workspaceScreens table.
     */
    private long queryMaxScreenId(SQLiteDatabase db) {
        long id = -1;
        Cursor c = db
                .rawQuery("SELECT MAX(_id) FROM workspaceScreens", null);
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }
        if (c != null) {
            c.close();
        }

        if (id == -1) {
            throw new RuntimeException("Error: could not query max screen id");
        }

        return id;
    }

    /**
     * Tells observers of LauncherProvider.CONTENT_URI that the favorites data changed; onCreate
     * calls it after clearing the widget host.
     */
    private void notifyFavoritesChanged() {
        context.getContentResolver().notifyChange(LauncherProvider.CONTENT_URI, null);
    }

    /**
     * Adds fixed package names and some activity class names, plus the packages LauncherProvider
     * returns for the contact and photo actions when they are not null.
     */
    private void initExcludedPackages() {
        excludedPackages.add("com.dradavan.package.settings");
        ArrayList actions = new ArrayList();
        actions.add("action.PICK_Contact");
        actions.add("action.PICK_Photo");
        for (Iterator it = actions.iterator(); it.hasNext();) {
            String action = (String) it.next();
            String pkgName = LauncherProvider.getPackageForAction(action);
            if (pkgName != null) {
                excludedPackages.add(pkgName);
            }
        }
        excludedPackages.add("com.android.vending");
        excludedPackages.add("com.htc.album");
        excludedPackages.add("com.asus.contacts");
        excludedPackages.add("com.android.contacts");
        excludedPackages.add("com.lenovo.ideafriend");
        excludedPackages.add("com.meizu.mzsnssyncservice.ui.SnsTabActivity");
        excludedPackages.add("com.android.gallery3d.app.Gallery");
    }

    /**
     * Sets the UPGRADED_FROM_OLD_DATABASE flag in the launcher's shared preferences. commit writes
     * it synchronously before returning.
     */
    final void markUpgradedFromOldDatabase() {
        final String SAVED_STATE_KEY = LauncherAppState.getSharedPreferencesKey();
        SharedPreferences.Editor editor = context.getSharedPreferences(SAVED_STATE_KEY,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
        editor.commit();
    }

    /**
     * Pre-increments, so the returned value is always the new maximum. Example: with maxItemId 5
     * this returns 6 and leaves 6 stored.
     */
    public long nextItemId() {
        if (maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        maxItemId += 1;
        return maxItemId;
    }

    /**
     * Stores id + 1, so the next nextItemId returns id + 2. Example: setMaxItemId(10) makes the
     * next id 12.
     */
    public void setMaxItemId(long id) {
        maxItemId = id + 1;
    }

    /**
     * Same pattern as nextItemId: with maxScreenId 3 this returns 4.
     */
    public long nextScreenId() {
        if (maxScreenId < 0) {
            throw new RuntimeException("Error: max screen id was not initialized");
        }
        maxScreenId += 1;
        return maxScreenId;
    }

    /**
     * Unlike setMaxItemId, this stores id as given, so setMaxScreenId(10) makes the next screen id
     * 11.
     */
    public void setMaxScreenId(long id) {
        maxScreenId = id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // With these values the first nextItemId would return 2 and the first nextScreenId 1. When
        // onCreate runs inside the constructor, maxItemId is then replaced by the query result and
        // maxScreenId stays 0.
        maxItemId = 1;
        maxScreenId = 0;
        // The current full schema, including multi_flags, which onUpgrade adds only to files older
        // than version 16.
        db.execSQL("CREATE TABLE favorites ("
                + "_id INTEGER PRIMARY KEY," + "title TEXT," + "intent TEXT,"
                + "container INTEGER," + "screen INTEGER,"
                + "cellX INTEGER," + "cellY INTEGER,"
                + "spanX INTEGER," + "spanY INTEGER,"
                + "itemType INTEGER," + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "isShortcut INTEGER," + "iconType INTEGER," + "iconPackage TEXT,"
                + "iconResource TEXT," + "icon BLOB," + "uri TEXT,"
                + "displayMode INTEGER,"
                + "appWidgetProvider TEXT,"
                + "modified INTEGER NOT NULL DEFAULT 0,"
                + "title_modified INTEGER NOT NULL DEFAULT 0,"
                + "category INTEGER default -1,"
                + "pkg_name TEXT default '' ,"
                + "multi_flags INTEGER default 1 "
                + ");");
        createWorkspaceScreensTable(db);

        // deleteHost releases the widget ids held by this host, and observers are told the
        // favorites data changed.
        if (appWidgetHost != null) {
            appWidgetHost.deleteHost();
            notifyFavoritesChanged();
        }

        // The same image table that onUpgrade creates for files older than version 17, so new and
        // upgraded files end up with the same schema.
        db.execSQL("create table image (_id integer primary key autoincrement,"
                + "imageid varchar(100),"
                + "thumburl varchar(100),"
                + "originalurl varchar(100) )");

        Logger.log("updateWhenVersion17");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step below tests oldVersion on its own, so a file at version 15 gets both the new
        // column and the image table in one upgrade.
        if (oldVersion != DATABASE_VERSION) {
            // Adds the column with the same default of 1 that onCreate uses, so existing rows read
            // multi_flags as 1.
            if (oldVersion < 16) {
                db.execSQL("alter table favorites " + "add column multi_flags INTEGER default 1 ");
            }
            if (oldVersion < 17) {
                Logger.log("newVersion" + newVersion);
                db.execSQL("create table image (_id integer primary key autoincrement,"
                        + "imageid varchar(100),"
                        + "thumburl varchar(100),"
                        + "originalurl varchar(100) )");
            }
        }
    }
}
