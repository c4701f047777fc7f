/*
 * Robolectric tests for CustomDialogTask and ProgressDialogTask. Each task runs a Work callback
 * whose compute() blocks on a latch, so the test can inspect the dialog while the task is still
 * running. The test then releases the latch, waits for the background result and idles the main
 * looper so onResult runs and the dialog closes. The result asserts must come after finish(),
 * because delivery happens only on the main looper.
 */
package com.dradavan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dradavan.launcher.R;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTasksTest {

    /** Waits for a latch in compute(), so the test can look at the dialog while the work runs. */
    static class Work implements TaskCallback {
        /**
         * Count of 1: compute() blocks until the test or releaseWork counts it down once, and
         * later countDowns do nothing.
         */
        final CountDownLatch release = new CountDownLatch(1);
        Object result;
        boolean delivered;

        @Override
        public Object compute() {
            try {
                release.await();
            } catch (InterruptedException e) {
                // An interrupted wait ends compute() with an unchecked exception instead of a
                // value.
                throw new IllegalStateException(e);
            }
            return "done";
        }

        @Override
        public void onDismissed(Context context) {
        }

        @Override
        public void onResult(Context context, Object result) {
            this.result = result;
            // Lets a test check, before the latch is released, that onResult has not run yet,
            // whatever the result value is.
            delivered = true;
        }
    }

    /**
     * A fresh activity is built for every test, since JUnit creates a new instance for each test
     * method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Work work = new Work();

    /** A failed assertion must not leave the work waiting: its thread would keep the test run alive. */
    @After
    public void releaseWork() {
        work.release.countDown();
    }

    /**
     * Releases compute(), blocks on get() until the background work returns, then idles the main
     * looper so the completion posted there (onResult and the dialog dismissal) runs; asserting
     * before the idle would see no result.
     */
    private static void finish(Work work, android.os.AsyncTask<?, ?, ?> task) throws Exception {
        work.release.countDown();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customDialogTaskShowsAnimatedLoadingDialogUntilResultIsDelivered() throws Exception {
        CustomDialogTask task = new CustomDialogTask(activity, false, true, work);
        task.execute();
        // Runs pending main-thread work so the dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        // LoadingDialog's theme: a floating window that dims what is behind it
        assertTrue(dialog.getWindow().isFloating());
        assertEquals(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView aim = dialog.findViewById(R.id.first_load_aim);
        // The loading animation must already be running while compute() is still blocked.
        assertTrue(((AnimationDrawable) aim.getBackground()).isRunning());
        assertFalse(work.delivered);

        finish(work, task);
        assertEquals("done", work.result);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogTaskShowsItsMessageAndHandsOnTheResult() throws Exception {
        ProgressDialogTask task = new ProgressDialogTask(activity, R.string.loading, false, work);
        task.execute();

        // There is no idle here: the progress dialog must be showing as soon as execute() returns.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.loading), shadowOf(dialog).getMessage().toString());

        finish(work, task);
        assertEquals("done", work.result);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void taskWithoutDialogStillDeliversTheResult() throws Exception {
        CustomDialogTask task = new CustomDialogTask(activity, true, false, work);
        task.execute();
        // getLatestDialog is null only if no dialog was shown during this test, and it is checked
        // before the work is released.
        assertNull(ShadowDialog.getLatestDialog());

        finish(work, task);
        assertEquals("done", work.result);
    }
}
