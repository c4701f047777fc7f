/*
 * Application object that sets up the launcher's process-wide singletons when the process starts
 * and releases them on terminate. onCreate publishes itself through getInstance, initializes the
 * model, app state, database and settings managers in that order, then registers one receiver for
 * a set of custom and system broadcast actions. onTerminate releases the same managers and
 * unregisters that receiver. getTracker lazily builds analytics trackers, one per TrackerName,
 * under the instance lock.
 */
package com.dradavan.launcher;

import android.app.Application;
import android.content.IntentFilter;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dradavan.launcher.data.DatabaseHelper;
import com.dradavan.launcher.data.ModelManager;
import com.dradavan.launcher.data.SettingsManager;
import com.dradavan.launcher.systemsettings.NotificationBroadCastReceiver;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Logger;

import java.util.HashMap;

/*
 *
 * 1. 注册需要监听的系统广播
 * 2. 打开分析用户数据的服务
 * */
public class LauncherApplication extends Application {

    /**
     * Set true as soon as onCreate runs; nothing here resets it.
     */
    public static boolean initialized = false;
    /**
     * Null until onCreate runs, so getInstance returns null if called before the application is
     * created.
     */
    private static LauncherApplication instance;
    private static DatabaseHelper dataManager;

    /**
     * One LayoutParams object shared by every caller of getLayoutParams; a change made by one
     * caller is seen by all.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public static LauncherApplication getInstance() {
        return instance;
    }

    private static SettingsManager settingsManager;
    private IntentFilter intentFilter;

    private NotificationBroadCastReceiver broadcastReceiver;

    //向系统注册广播，注意最后要释放
    private void registerActions() {
        // The receiver is kept in a field so onTerminate can unregister the same instance that was
        // registered here.
        intentFilter = new IntentFilter();
        broadcastReceiver = new NotificationBroadCastReceiver();

        intentFilter.addAction("com.dradavan.airplaneMode");
        intentFilter.addAction("com.dradavan.data");
        intentFilter.addAction("com.dradavan.more");
        intentFilter.addAction("com.dradavan.torch");
        intentFilter.addAction("com.dradavan.wifi");
        intentFilter.addAction("com.dradavan.ringtone");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        intentFilter.addAction("android.intent.action.ANY_DATA_STATE");
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.intent.action.Grade");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.dradavan.flashlight");
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("con.dradavan.systemswitch.wifi");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /*
     *
     * 统计行为分析
     * */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Map keyed by tracker name; each name gets at most one tracker.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /*
    * 记录用户信息
    * */
    public synchronized Tracker getTracker(TrackerName trackerId) {

        // A tracker is built only for a name not yet in the map; later calls with that name return
        // the cached one, and synchronization stops two threads from building duplicates.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.a(true);
            trackers.put(trackerId, tracker);
        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = true;
        Logger.log("LauncherApplication onCreate");
        // Assigned before the managers below are obtained, since they are given this instance as
        // their context.
        instance = this;

        ModelManager.getInstance().init(this.getApplicationContext());

        // The application is handed to LauncherAppState before its first getInstance call.
        LauncherAppState.setApplication(this);
        LauncherAppState.getInstance();

        dataManager = DatabaseHelper.getInstance(instance);
        settingsManager = SettingsManager.getInstance(instance);

        dataManager.init();
        settingsManager.init();

        AppUtils.init(instance);

        //注册BroadCast
        registerActions();
        Logger.log("LauncherApplication onCreate return");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LauncherAppState.getInstance().onTerminate();

        // The null checks cover managers that were never created because onCreate did not run.
        if (settingsManager != null) {
            settingsManager.release();
        }

        if (dataManager != null) {
            dataManager.release();
        }

        // 释放资源
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
