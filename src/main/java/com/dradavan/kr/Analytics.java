/*
 * Builds one event hit as a map of tracker fields and sends it on the application's app tracker.
 */
package com.dradavan.kr;

import com.dradavan.launcher.LauncherApplication;

import java.util.HashMap;

/**
 * Sends usage events through the application's tracker.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void sendEvent(String category, String action, String label, long value) {
        HashMap<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        // The label field is left out when label is null. The value is always sent, as its decimal
        // string, so 0 goes as "0".
        if (label != null) {
            hit.put("&el", label);
        }
        hit.put("&ev", String.valueOf(value));
        LauncherApplication.getInstance().getTracker(LauncherApplication.TrackerName.APP_TRACKER).send(hit);
    }
}
