/*
 * Installs the phone's apps and starts Launcher through its whole lifecycle. It then waits for
 * model work and runs the main looper before listing each child of the workspace and hotseat with
 * its cell, screen and launch intent.
 */
package com.dradavan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here as Android would (the manifest's application, then the home screen) and
 * prints what the home screen shows. Run: mvn -B -ntp test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        InstalledApps.installPhoneApps();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherAppState.getInstance().getModel().flushAndWait();
        // Runs what the model work left queued on the main thread, so the children listed below
        // are read only after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        print("Workspace", (ViewGroup) launcher.findViewById(R.id.workspace));
        print("Hotseat", launcher.getHotseat());
    }

    private static void print(String name, ViewGroup group) {
        System.out.println(name + ":");
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child must be a TextView tagged with an ItemInfo; any other view makes the
            // casts throw.
            ItemInfo info = (ItemInfo) group.getChildAt(i).getTag();
            System.out.println("  " + ((TextView) group.getChildAt(i)).getText() + "  [cell " + info.cellX + ","
                    + info.cellY + " screen " + info.screen + "]  " + info.getIntent().toUri(0));
        }
    }
}
