/*
 * Robolectric tests of the Launcher home screen against its favorites database. They cover the
 * default hotseat, binding and storing new items, removal, updates, the cell layout, locale
 * changes and backup. Each test starts with the phone apps installed. start() builds the activity,
 * and settle() waits for the launcher model's queue and then idles the main looper; settle() must
 * follow every broadcast or model call before anything is asserted. storedPackages() reads rows
 * straight from the favorites provider by container, to check what was stored as well as what is
 * shown.
 */
package com.dradavan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBackupManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() throws Exception {
        InstalledApps.installPhoneApps();
    }

    static void settle() {
        // Order matters: the model's worker is flushed first, and whatever it posted to the main
        // looper then runs during the idle.
        LauncherAppState.getInstance().getModel().flushAndWait();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Launcher start() {
        // setup() takes the activity through create, start and resume, so the model begins loading
        // before settle is called.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /**
     * Every child of the group is cast to TextView, so it must be called only on groups of item
     * views.
     */
    static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Installs an app as the package manager does, with the broadcast that tells of it. */
    private void install(String packageName, String label, String action) {
        InstalledApps.install(packageName, label);
        // The broadcast goes out after the package is registered, then the idle runs the receiver
        // and settle waits for the model's update.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private List<String> storedPackages(String container) throws Exception {
        List<String> packages = new ArrayList<String>();
        // Only the intent column is read, sorted by screen, and each stored intent URI is parsed
        // back to get its component's package.
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"intent"},
                "container=?", new String[] {container}, "screen");
        while (c.moveToNext()) {
            packages.add(Intent.parseUri(c.getString(0), 0).getComponent().getPackageName());
        }
        c.close();
        return packages;
    }

    @Test
    public void appStartRegistersReceiverAndNewDatabaseHoldsTheHotseat() throws Exception {
        // The manifest's application class must be in use, and it must have registered a receiver
        // for the custom wifi action at startup.
        assertTrue(app instanceof LauncherApplication);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.dradavan.wifi")));
        // Container -101 holds the hotseat, with this launcher's own package (the all-apps item)
        // in the middle. No launcher activity has been started, so querying the provider alone
        // yields these default rows.
        assertEquals(Arrays.asList("com.example.dialer", "com.example.sms", app.getPackageName(),
                "com.example.browser", "com.example.camera"), storedPackages("-101"));
    }

    @Test
    public void aPhoneWithoutABrowserGetsTheOtherHotseatItems() throws Exception {
        // Both the activity and the package are removed before the first query, so the default
        // hotseat is built with the browser item left out rather than left empty.
        shadowOf(app.getPackageManager()).removeActivity(
                new ComponentName("com.example.browser", "com.example.browser.Main"));
        shadowOf(app.getPackageManager()).removePackage("com.example.browser");
        assertEquals(Arrays.asList("com.example.dialer", "com.example.sms", app.getPackageName(),
                "com.example.camera"), storedPackages("-101"));
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Camera"), titles(start().getHotseat()));
    }

    @Test
    public void homeScreenShowsTheHotseatAndATapStartsTheItem() {
        Launcher launcher = start();
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Browser", "Camera"),
                titles(launcher.getHotseat()));

        // Child 2 is the all-apps item, and its click starts AllAppActivity in this app.
        launcher.getHotseat().getChildAt(2).performClick();
        assertEquals(new ComponentName(app, AllAppActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.getHotseat().getChildAt(0).performClick();
        assertEquals("com.example.dialer", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anItemBoundLaterIsStoredInAFreeCellAndShownAfterARestart() throws Exception {
        ComponentName notes = InstalledApps.install("com.example.notes", "Notes");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        for (int i = 0; i < 2; i++) { // the second, a copy, is not stored again
            ShortcutInfo shortcut = model.getShortcutInfo(app.getPackageManager(),
                    new Intent(Intent.ACTION_MAIN).setComponent(notes), app);
            // Both iterations give the shortcut the same bare MAIN intent, so the second one is a
            // copy of the first by intent.
            shortcut.intent = new Intent(Intent.ACTION_MAIN).setComponent(notes);
            ArrayList items = new ArrayList();
            items.add(shortcut);
            model.bindAppsUpdated(items);
        }
        settle();
        ViewGroup workspace = (ViewGroup) controller.get().findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Notes"), titles(workspace));
        // Container -100 is the workspace, and it must hold only one Notes row.
        assertEquals(Arrays.asList("com.example.notes"), storedPackages("-100"));

        // The model comes from the LauncherAppState singleton and outlives the activity, so its
        // load flags are reset before the restart to make the new launcher load again.
        model.resetLoadFlags(true, true);
        controller.pause().stop().destroy();
        Launcher restarted = start();
        workspace = (ViewGroup) restarted.findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Notes"), titles(workspace));
        ItemInfo shown = (ItemInfo) workspace.getChildAt(0).getTag();
        // The first free cell of the empty workspace is the top-left one, (0, 0).
        assertEquals(0, shown.cellX);
        assertEquals(0, shown.cellY);
    }

    @Test
    public void aStoredLinkShortcutWithoutAComponentIsShown() {
        ContentValues row = new ContentValues();
        // The row is inserted straight into the provider before start; its VIEW intent names no
        // component, and the launcher must show it by its stored title.
        row.put("_id", 100L);
        row.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")).toUri(0));
        row.put("title", "Example");
        row.put("container", -100);
        row.put("itemType", 1);
        app.getContentResolver().insert(Favorites.CONTENT_URI, row);
        ViewGroup workspace = (ViewGroup) start().findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Example"), titles(workspace));
    }

    @Test
    public void removingAPackageRemovesItsItem() throws Exception {
        Launcher launcher = start();
        // Only the broadcast is sent, and the package stays registered, yet the camera item must
        // leave both the hotseat and the database.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.camera")));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Browser"), titles(launcher.getHotseat()));
        assertFalse(storedPackages("-101").contains("com.example.camera"));
    }

    @Test
    public void eachItemStandsInItsOwnCellOfTheGrid() {
        Launcher launcher = start();
        install("com.example.notes", "Notes", Intent.ACTION_PACKAGE_ADDED);
        install("com.example.recipes", "Recipes", Intent.ACTION_PACKAGE_ADDED);
        ViewGroup workspace = (ViewGroup) launcher.findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Notes", "Recipes"), titles(workspace));
        // The workspace is read as a 4 by 5 grid; for example, 480 by 700 gives cells of 120 by
        // 140, so the second item's frame is (120, 0, 240, 140).
        int cellWidth = workspace.getWidth() / 4;
        int cellHeight = workspace.getHeight() / 5;
        // Guards against an unmeasured workspace, where zero-size cells would make the frame
        // checks meaningless.
        assertTrue(cellHeight > 0);
        for (int i = 0; i < 2; i++) {
            View view = workspace.getChildAt(i);
            assertEquals(new Rect(i * cellWidth, 0, (i + 1) * cellWidth, cellHeight),
                    new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    @Test
    public void theHotseatIsShownAgainAfterALocaleChange() {
        Launcher launcher = start();
        // The hotseat must hold the same items after the launcher handles the locale broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Browser", "Camera"),
                titles(launcher.getHotseat()));
    }

    @Test
    public void anUpdatedAppsItemShowsAndStoresItsNewTitle() throws Exception {
        Launcher launcher = start();
        install("com.example.recipes", "Recipes", Intent.ACTION_PACKAGE_ADDED);
        // The same package gets a new label, sent as PACKAGE_CHANGED: the existing item is updated
        // rather than added a second time.
        install("com.example.recipes", "Recipe Box", Intent.ACTION_PACKAGE_CHANGED);
        ViewGroup workspace = (ViewGroup) launcher.findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Recipe Box"), titles(workspace));
        // The workspace row's stored title must change as well, not only the view.
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"title"},
                "container=?", new String[] {"-100"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Recipe Box", c.getString(0));
        c.close();
    }

    @Test
    public void backupAgentIsRegisteredAndAChangeToTheDatabaseMarksDataChanged() {
        // The backup agent is declared in the manifest and read here from the application info.
        assertEquals(LauncherBackupAgentHelper.class.getName(), app.getApplicationInfo().backupAgentName);
        ShadowBackupManager backup = Shadow.extract(new BackupManager(app));
        start(); // the first start stores the screen order through the provider
        assertTrue(backup.isDataChanged());
    }
}
