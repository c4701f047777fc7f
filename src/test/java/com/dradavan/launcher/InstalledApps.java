/*
 * Registers fake system apps with Robolectric's shadow package manager. install() creates the
 * package and one Main activity that answers MAIN/LAUNCHER plus any extra filters, and filter()
 * builds those extra filters. installPhoneApps() uses both to provide the apps that the default
 * hotseat resolves.
 */
package com.dradavan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.provider.Telephony;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs apps into Robolectric's package manager, each with one activity that is its launcher
 * entry, as a device holds them.
 */
final class InstalledApps {

    private InstalledApps() {
    }

    static ComponentName install(String packageName, String label, IntentFilter... filters) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.flags = ApplicationInfo.FLAG_SYSTEM;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        // The package is installed before its activity is added, and the activity shares this same
        // ApplicationInfo.
        pm.installPackage(info);
        // The activity class is always the package name plus ".Main", for example
        // com.example.camera.Main, which tests use when they remove an activity.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        // This label is the title that the hotseat and the all-apps list show.
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        // Extra filters go on the same activity, so it both appears as a launcher entry and
        // resolves the hotseat's intents.
        for (IntentFilter filter : filters) {
            pm.addIntentFilterForActivity(component, filter);
        }
        return component;
    }

    /**
     * CATEGORY_DEFAULT is added because implicit intents are resolved only against filters that
     * have it; a null scheme or type leaves that part of the filter unset.
     */
    static IntentFilter filter(String action, String scheme, String type) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        return filter;
    }

    /** The dialer, messages, browser and camera that the default hotseat looks for. */
    static void installPhoneApps() throws Exception {
        install("com.example.dialer", "Phone", filter(Intent.ACTION_DIAL, "tel", null));
        install("com.example.sms", "Messages", filter(Intent.ACTION_MAIN, null, "vnd.android-dir/mms-sms"));
        // Marks com.example.sms as the default SMS package in Robolectric's telephony shadow.
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        install("com.example.browser", "Browser", filter(Intent.ACTION_VIEW, "http", null));
        install("com.example.camera", "Camera", filter(MediaStore.ACTION_IMAGE_CAPTURE, null, null));
    }
}
