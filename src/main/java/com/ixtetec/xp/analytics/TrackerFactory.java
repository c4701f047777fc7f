/*
 * Chooses one AnalyticsTracker for the whole process on first use and caches it. If the library
 * class loads it picks the library-backed tracker, and otherwise the no-op one.
 */
package com.ixtetec.xp.analytics;

import com.ixtetec.xp.common.util.Logger;

public final class TrackerFactory {
	private static AnalyticsTracker instance;

	/**
	 * Synchronized so that only one instance is ever created. The classpath check runs once, and
	 * the choice is never revisited.
	 */
	public synchronized static AnalyticsTracker getInstance() {
		if (null == instance) {

			try {
				//检查classpath中是否有com.google.android.gms.analytics.Tracker类
				Class.forName("com.google.android.gms.analytics.h");
				instance = new GoogleAnalyticsTracker();
				Logger.log("google analytics active");
			} catch (ClassNotFoundException e) {
				Logger.log("com.google.android.gms.analytics.Tracker not found in class path,google analytics disabled");
				instance = new NoopTracker();
			}

		}
		return instance;
	}
}
