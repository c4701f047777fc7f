/*
 * Feeds EventRecord data into the Google Analytics library. A single tracker object is built
 * lazily from the context and the tracker id returned by SdkUtils, then kept in a static field.
 * recordEvent turns a record into a parameter map and passes it to that tracker. dispatch calls
 * into the library instance for the context, and trackEvent runs recordEvent and then dispatch.
 * Every public method logs and swallows its exceptions, so analytics problems never reach the
 * caller.
 */
package com.ixtetec.xp.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetec.CommonDefine;
import com.ixtetec.xp.common.data.EventRecord;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtils;
import com.google.android.gms.analytics.a;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalyticsTracker implements AnalyticsTracker {

	private static h tracker;

	/**
	 * Package-private, so only code in this package, such as TrackerFactory, can create one.
	 */
	GoogleAnalyticsTracker() {
	}

	/**
	 * Synchronized so that concurrent first calls build only one tracker. An empty tracker id
	 * returns null without caching anything, so a later call tries again. Once a tracker is cached
	 * it is reused, even if the id changes afterwards.
	 */
	private static synchronized h getTracker(Context context) {

		if (tracker == null) {
			a gaInstance = a.a(context);
			if (CommonDefine.PRINT_LOG) {
				gaInstance.d().a(0);
			}
			String gaTrackerId = SdkUtils.getGaTrackerId(context);
			if (TextUtils.isEmpty(gaTrackerId)) {
				return null;
			}
			h newTracker = gaInstance.a(gaTrackerId);
			newTracker.a(true);
			tracker = newTracker;
		}

		return tracker;
	}

	@Override
	public final void dispatch(Context context) {
		try {
			Logger.log("dispatchEvent");
			a gaInstance = a.a(context);
			gaInstance.e();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final synchronized void trackEvent(Context mContext, EventRecord eventRecord) {

		try {
			// Records first and then dispatches. The method is synchronized, so the
			// record/dispatch pairs of two callers do not interleave.
			recordEvent(mContext, eventRecord);
			dispatch(mContext);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void recordEvent(Context mContext, EventRecord eventRecord) {
		try {
			Logger.log("recordEvent:" + (eventRecord == null ? null : eventRecord.getCategory()));
			//记录event到本地，但此时并不会立即提交到服务器
			h tracker = GoogleAnalyticsTracker.getTracker(mContext);
			// A null tracker, for example when no tracker id is configured, means the event is
			// dropped without any error.
			if (tracker != null) {
				Map<String, String> params = null;
				// A null record is still passed on to the tracker, as an empty parameter map.
				if (eventRecord == null) {
					params = new HashMap<String, String>();
				} else {
					e builder = new e();
					// Category and action are always set, even when they are null. Label and value
					// are added only when they are non-null.
					builder.a(eventRecord.getCategory()).b(eventRecord.getAction());
					if (eventRecord.getLabel() != null) {
						builder.c(eventRecord.getLabel());
					}
					if (eventRecord.getValue() != null) {
						builder.a(eventRecord.getValue());
					}
					params = builder.a();
				}
				tracker.a(params);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}
}
