package com.dradavan.launcher.helper;

import android.app.Activity;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * The app's live activities, each with the flag it registered with. A destroyed activity drops
 * out on its own, as the map holds it weakly.
 */
public class ActivityStateManager {

    private static ActivityStateManager instance;

    private final WeakHashMap<Activity, Boolean> activities = new WeakHashMap<Activity, Boolean>();

    private ActivityStateManager() {
    }

    public static synchronized ActivityStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStateManager();
        }
        return instance;
    }

    public void register(Activity activity, boolean main) {
        activities.put(activity, main);
    }
}
