package com.dradavan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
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
        LauncherAppState.getInstance().getModel().flushAndWait();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private List<String> storedPackages(String container) throws Exception {
        List<String> packages = new ArrayList<String>();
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
        assertTrue(app instanceof LauncherApplication);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.dradavan.wifi")));
        assertEquals(Arrays.asList("com.example.dialer", "com.example.sms", app.getPackageName(),
                "com.example.browser", "com.example.camera"), storedPackages("-101"));
    }

    @Test
    public void homeScreenShowsTheHotseatAndATapStartsTheItem() {
        Launcher launcher = start();
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Browser", "Camera"),
                titles(launcher.getHotseat()));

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
            shortcut.intent = new Intent(Intent.ACTION_MAIN).setComponent(notes);
            ArrayList items = new ArrayList();
            items.add(shortcut);
            model.bindAppsUpdated(items);
        }
        settle();
        ViewGroup workspace = (ViewGroup) controller.get().findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Notes"), titles(workspace));
        assertEquals(Arrays.asList("com.example.notes"), storedPackages("-100"));

        model.resetLoadFlags(true, true);
        controller.pause().stop().destroy();
        Launcher restarted = start();
        workspace = (ViewGroup) restarted.findViewById(R.id.workspace);
        assertEquals(Arrays.asList("Notes"), titles(workspace));
        ItemInfo shown = (ItemInfo) workspace.getChildAt(0).getTag();
        assertEquals(0, shown.cellX);
        assertEquals(0, shown.cellY);
    }

    @Test
    public void removingAPackageRemovesItsItem() throws Exception {
        Launcher launcher = start();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.camera")));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(Arrays.asList("Phone", "Messages", "All apps", "Browser"), titles(launcher.getHotseat()));
        assertFalse(storedPackages("-101").contains("com.example.camera"));
    }

    @Test
    public void backupAgentIsRegisteredAndRequestBackupMarksDataChanged() {
        assertEquals(LauncherBackupAgentHelper.class.getName(), app.getApplicationInfo().backupAgentName);
        LauncherBackupAgentHelper.requestBackup(app);
        assertTrue(((ShadowBackupManager) Shadow.extract(new BackupManager(app))).isDataChanged());
    }
}
