/*
 * Robolectric tests for the all-apps list that the launcher's third hotseat item opens: the letter
 * sections, search, the letter sidebar, launching an app, and dragging an app onto the add,
 * uninstall and info targets. Setup installs the phone apps plus one with a Chinese title, starts
 * the launcher, clicks hotseat child 2 and builds AllAppActivity from the intent that click
 * started. The helpers find an app's section in the adapter and scroll the list so its row is laid
 * out. A drag is driven by sending raw touch events to the drag layer around a long click.
 */
package com.dradavan.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Launcher launcher;
    private AllAppActivity allApps;
    private ListView list;

    @Before
    public void openFromTheHotseat() throws Exception {
        InstalledApps.installPhoneApps();
        InstalledApps.install("com.example.wechat", "微信");
        launcher = LauncherTest.start();
        // Child index 2 is the all-apps item in the hotseat order Phone, Messages, All apps,
        // Browser, Camera.
        launcher.getHotseat().getChildAt(2).performClick();
        // Building the activity from the intent the launcher started opens it as a tap would.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        allApps = Robolectric.buildActivity(AllAppActivity.class, open).setup().get();
        list = (ListView) allApps.findViewById(R.id.apps_list_view);
    }

    /**
     * Builds a single-pointer event at (x, y), in the coordinates of the view it is dispatched to,
     * with its down time and event time both set to now.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** The titles of the apps the list shows, section by section. */
    private List<String> shownTitles() {
        List<String> titles = new ArrayList<String>();
        // Each adapter item is an AppSection; titles are collected in section order, then in each
        // section's own order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (Object app : ((AppSection) list.getAdapter().getItem(i)).getApps()) {
                titles.add(((AppInfo2) app).title.toString());
            }
        }
        return titles;
    }

    /**
     * Returns the adapter position of the section that holds the title, or -1 when no shown app
     * has that title.
     */
    private int sectionOf(String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (Object app : ((AppSection) list.getAdapter().getItem(i)).getApps()) {
                if (((AppInfo2) app).title.toString().equals(title)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private View appView(String title) {
        // Scrolling to the section first ensures its row is among the laid-out children, because a
        // ListView only creates views for rows on screen.
        list.setSelection(sectionOf(title));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view is expected to contain all four slots, app_1 to app_4; a slot with a
            // null tag holds no app.
            for (View v : new View[] {list.getChildAt(i).findViewById(R.id.app_1),
                    list.getChildAt(i).findViewById(R.id.app_2), list.getChildAt(i).findViewById(R.id.app_3),
                    list.getChildAt(i).findViewById(R.id.app_4)}) {
                if (v.getTag() != null && ((AppInfo2) v.getTag()).title.toString().equals(title)) {
                    return v;
                }
            }
        }
        // Reached when the title is in no laid-out row, for example when a search filter has
        // hidden it.
        throw new AssertionError(title + " not shown");
    }

    /**
     * Acts like a finger: a down on the app, a long click that starts the drag, a move onto the
     * target and an up that drops there, each 5 px inside the top-left corner of its view.
     */
    private void dragOnto(String title, int targetId) {
        View appView = appView(title);
        AllAppDragLayer layer = allApps.getDragLayer();
        int[] at = new int[2];
        // Positions are taken in the drag layer's own coordinates, because the touch events are
        // dispatched to the layer.
        layer.getLocationInDragLayer(appView, at);
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5));
        // ACTION_DOWN is dispatched first, as on a device, where a long press follows the finger
        // going down.
        appView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle(); // lays the drag view out, as a device does before the finger moves
        layer.getLocationInDragLayer(allApps.findViewById(targetId), at);
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 5));
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5));
    }

    @Test
    public void listShowsEveryAppInLetterSectionsWithTheBarsLetters() {
        List<String> titles = shownTitles();
        for (String title : new String[] {"Phone", "Messages", "Browser", "Camera", "微信", "Settings"}) {
            assertTrue(title, titles.contains(title));
        }
        // A title with no Latin first letter is filed under the first letter of its pinyin, so 微信
        // goes under W.
        AppSection wechat = (AppSection) list.getAdapter().getItem(sectionOf("微信"));
        assertEquals("W", wechat.getTitle());
        assertTrue(AllAppActivity.sectionTitles.contains("W"));
        // The sidebar's letters must hold no duplicates: a set made from them has the same size as
        // the list.
        assertEquals(AllAppActivity.sectionTitles.size(), new java.util.HashSet(AllAppActivity.sectionTitles).size());
    }

    @Test
    public void searchFiltersBySubstringAndPinyinAndClearingRestores() {
        int all = shownTitles().size();
        EditText search = (EditText) allApps.findViewById(R.id.search_src_text);
        // No looper idle follows setText, so the filter must apply synchronously. "weix" matches
        // only through the pinyin of 微信, and "amer" matches only as a substring of Camera, so each
        // search leaves exactly one app.
        search.setText("weix");
        assertEquals(List.of("微信"), shownTitles());
        search.setText("amer");
        assertEquals(List.of("Camera"), shownTitles());
        // The clear button must restore the full list, compared by count with the list before any
        // search.
        allApps.findViewById(R.id.search_clear).performClick();
        assertEquals(all, shownTitles().size());
    }

    @Test
    public void touchingALetterOnTheBarJumpsToItsSection() {
        View bar = allApps.findViewById(R.id.sidebar);
        int index = AllAppActivity.sectionTitles.indexOf("C");
        // Aims at the middle of letter C's slot, with the bar split into equal slots; for example,
        // with C at index 2 of 10 letters, y = height * 2.5 / 10 = height * 0.25.
        float y = bar.getHeight() * (index + 0.5f) / AllAppActivity.sectionTitles.size();
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, y));
        shadowOf(Looper.getMainLooper()).idle();
        // The popup shows the letter that the touch chose.
        assertEquals("C", ((TextView) allApps.findViewById(R.id.sidebar_dialog)).getText().toString());
        // Camera must not be in the first section, so a first visible position equal to its
        // section proves the list actually scrolled.
        assertTrue(sectionOf("Camera") > 0);
        assertEquals(sectionOf("Camera"), list.getFirstVisiblePosition());
    }

    @Test
    public void aTapLaunchesTheApp() {
        appView("Camera").performClick();
        assertEquals("com.example.camera", shadowOf(allApps).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void droppingOnAddPutsTheAppOnTheHomeScreenAndInTheDatabase() {
        // The one-second idle lets the drop finish, after which the activity must be finishing.
        dragOnto("微信", R.id.all_app_add2screen_target_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(allApps.isFinishing());
        // settle flushes the launcher model's worker and idles, so the new item is bound to the
        // workspace and stored before it is checked.
        LauncherTest.settle();
        ViewGroup workspace = (ViewGroup) launcher.findViewById(R.id.workspace);
        assertEquals(List.of("微信"), LauncherTest.titles(workspace));
        // The stored row is looked up by title and by the intent of the shortcut shown, so the
        // view and the database must agree.
        assertTrue(LauncherModel.itemExists(app, "微信",
                ((ShortcutInfo) workspace.getChildAt(0).getTag()).intent));
    }

    @Test
    public void droppingOnUninstallOrInfoOpensThoseScreensForThePackage() {
        dragOnto("Browser", R.id.all_app_delete_target_text);
        // A new drag while the drop still animates completes that drop first.
        dragOnto("Camera", R.id.all_app_info_target_text);
        // The Browser uninstall screen is already started, which shows that the second drag
        // completed the first drop right away.
        Intent uninstall = shadowOf(allApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.browser"), uninstall.getData());

        // The drag view moves into "app info" and fades out there; the details open when it lands.
        AllAppDragLayer layer = allApps.getDragLayer();
        View infoTarget = allApps.findViewById(R.id.all_app_info_target_text);
        // The drag view is checked while it is still parented to the layer on its way to the info
        // target.
        View dragView = layer.getAnimatedView();
        assertEquals(layer, dragView.getParent());
        // The details screen has not opened yet; it opens only when the animation lands.
        assertNull(shadowOf(allApps).getNextStartedActivity());
        View targetBar = allApps.findViewById(R.id.all_app_drag_target_bar);
        assertEquals(View.VISIBLE, targetBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the drop ends, the target bar is hidden again and the search bar is shown.
        assertEquals(View.INVISIBLE, targetBar.getVisibility());
        assertEquals(View.VISIBLE, allApps.findViewById(R.id.search_layout).getVisibility());
        int[] at = new int[2];
        layer.getLocationInDragLayer(infoTarget, at);
        assertEquals(at[0], dragView.getTranslationX(), 1f);
        // The drag view ends left-aligned with the target and centred on it vertically; for
        // example, a target 60 high and a drag view 40 high give a y of the target's top plus 10.
        assertEquals(at[1] + (infoTarget.getHeight() - dragView.getHeight()) / 2, dragView.getTranslationY(), 1f);
        assertEquals(0f, dragView.getAlpha(), 0f);
        // Once it has faded out, the drag view is removed from the layer.
        assertNull(dragView.getParent());
        Intent info = shadowOf(allApps).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.camera"), info.getData());
        // Unlike a drop on add, the dragged app stays visible in the list and the activity stays
        // open.
        assertEquals(View.VISIBLE, appView("Camera").getVisibility());
        assertFalse(allApps.isFinishing());
    }

    @Test
    public void anAppInstalledWhileTheListIsOpenJoinsIt() {
        InstalledApps.install("com.example.maps", "Maps");
        // The broadcast is sent by hand after the install, as the system would send it after
        // installing a package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver runs during the idle, and settle then waits for the model's update and its
        // binding to the list.
        LauncherTest.settle();
        assertTrue(shownTitles().contains("Maps"));
        // An app with a new first letter adds that letter to the sidebar.
        assertTrue(AllAppActivity.sectionTitles.contains("M"));
    }
}
