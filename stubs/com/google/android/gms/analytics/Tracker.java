// Stand-in for Google Analytics' tracker (not served by any package registry): only the members
// the launcher calls. Hits are written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private boolean exceptionReporting;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Turns exception reporting on or off; the obfuscated name is the one the launcher calls. */
    public void a(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit);
    }
}
