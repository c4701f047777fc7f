/*
 * Exercises the wallpaper picker and its preview. The picker's grid lists one thumbnail per name
 * in R.array.wallpapers, and a tap starts the preview for a result. The preview either sets the
 * full-size wallpaper on an AsyncTask and returns RESULT_OK, which makes the picker finish, or
 * returns RESULT_CANCELED and leaves the picker open. WallpaperManager is replaced by
 * ShadowSetWallpaper, which only records the resource id that wallpaperSetBy reads back. JUnit
 * makes a new instance per test, so each test gets a fresh picker from the field.
 */
package com.dradavan.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dradavan.launcher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperPickerTest.ShadowSetWallpaper.class)
public class WallpaperPickerTest {

    /**
     * Stands for Robolectric 4.18.1's ShadowWallpaperManager, which cannot load on SDK 35: its methods
     * name android.app.wallpaper.WallpaperDescription (SDK 36), so WallpaperManager's class init fails.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowSetWallpaper {
        /**
         * Stays 0 until setResource runs, which is how wallpaperSetBy tells that nothing was set.
         */
        int resId;

        @Implementation
        protected int setResource(int resid, int which) {
            // The which flags are ignored and 1 is always returned.
            resId = resid;
            return 1;
        }
    }

    private final WallpaperPickerActivity picker =
            Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
    private final Resources res = picker.getResources();

    private int drawable(String name) {
        // getIdentifier gives 0 when no drawable has that name.
        return res.getIdentifier(name, "drawable", picker.getPackageName());
    }

    /** The resource set as wallpaper through the preview's WallpaperManager, 0 if none. */
    private static int wallpaperSetBy(Activity preview) {
        return ((ShadowSetWallpaper) Shadow.extract(WallpaperManager.getInstance(preview))).resId;
    }

    /** Taps a thumbnail and starts the preview with the intent the picker sent. */
    private IntentForResult tap(int position) {
        GridView grid = picker.findViewById(R.id.grid_wallpaper);
        // The position doubles as the row id. getChildAt counts only laid-out children, so the
        // positions used must be among the first visible cells.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Pops the intent and request code that the picker passed to startActivityForResult; the
        // preview does not start by itself.
        return shadowOf(picker).getNextStartedActivityForResult();
    }

    private WallpaperPreviewAcivity preview(IntentForResult started) {
        return Robolectric.buildActivity(WallpaperPreviewAcivity.class, started.intent).setup().get();
    }

    @Test
    public void pickerShowsTheThumbnailOfEveryListedWallpaper() {
        String[] names = res.getStringArray(R.array.wallpapers);
        GridView grid = picker.findViewById(R.id.grid_wallpaper);
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Each item is a drawable id. A listed name such as wallpaper_2 must have a
            // wallpaper_2_small drawable, otherwise the lookup gives 0 and the match fails.
            assertEquals(drawable(names[i] + "_small"), grid.getAdapter().getItem(i));
        }
    }

    @Test
    public void setAsWallpaperSetsTheTappedWallpaperAndClosesThePicker() throws Exception {
        IntentForResult started = tap(1);
        WallpaperPreviewAcivity preview = preview(started);
        // The pager opens on the tapped position.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_preview)).getCurrentItem());

        // The AsyncTask's background work runs on this real thread. Shutting it down and awaiting
        // termination waits for that work, and only after that does idling the main looper run the
        // task's completion step.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        preview.findViewById(R.id.btn_set_as_wallpaper).performClick();
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // Thumbnail 1 sets the full-size wallpaper_2, not its _small thumbnail.
        assertEquals(drawable("wallpaper_2"), wallpaperSetBy(preview));
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The preview's result is not passed back on its own, so it is delivered to the picker
        // here.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backInThePreviewSetsNothingAndKeepsThePickerOpen() {
        IntentForResult started = tap(0);
        WallpaperPreviewAcivity preview = preview(started);
        preview.findViewById(R.id.btn_preview_back).performClick();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        // A value of 0 means setResource never ran.
        assertEquals(0, wallpaperSetBy(preview));
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void chooseOtherOpensTheSystemChooserAndBackClosesThePicker() {
        picker.findViewById(R.id.btn_choose_other).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a set-wallpaper intent in EXTRA_INTENT and carries the picker's own
        // title.
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(picker.getString(R.string.wallpaper_chooser_title),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());

        picker.findViewById(R.id.btn_back_to_desktop).performClick();
        assertTrue(picker.isFinishing());
    }
}
