package com.dradavan.launcher;

/*
 *
 * 统计行为分析
 * */
public enum LauncherApplication$TrackerName {
    /**
     * Keys for getTracker; each name maps to its own cached tracker.
     */
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
