/*
 * Reads and writes the partner, platform id, referrer and sub channel as strings in KrPrefStore
 * under fixed keys, falling back to defaults when a key was never set. App id and version name
 * come straight from AppInfo. The new user, start session and subscribe calls each report one
 * event code through EventReporter. Exceptions from reporting are printed and never reach the
 * caller.
 */
package com.nq.sdk.kr;

import android.content.Context;

import com.nq.sdk.kr.data.KrPrefStore;
import com.nq.sdk.kr.data.app.AppInfo;
import com.nq.sdk.kr.report.EventReporter;
import com.nq.sdk.kr.session.SessionState;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AnalyticsAgent {

    private static final String DEFAULT_SUB_CHANNEL = "";
    /**
     * Returned by getPartner until setPartner stores a value under the same key.
     */
    private static final String DEFAULT_PARTNER = "0";
    private static final String DEFAULT_PLATFORM_ID = "351";

    public static String getAppId(Context context) {
        return AppInfo.getAppId(context);
    }

    public static String getPartner(Context context) {
        // Each getter and its setter must use the same key string, or the getter only ever sees
        // the default.
        return getValue(context, "00004", DEFAULT_PARTNER);
    }

    public static String getPlatformID(Context context) {
        return getValue(context, "00002", DEFAULT_PLATFORM_ID);
    }

    public static String getReferrer(Context context) {
        // Returns the value as setReferrer stored it, normally URL-encoded, or an empty string
        // when none was stored.
        return getValue(context, "00008", "");
    }

    public static String getSubChannel(Context context) {
        return getValue(context, "00006", DEFAULT_SUB_CHANNEL);
    }

    /**
     * Every getter and setter goes through this shared KrPrefStore instance, so values persist
     * across calls and across the SDK.
     */
    private static String getValue(Context context, String key, String defaultValue) {
        return KrPrefStore.getInstance(context).getString(key, defaultValue);
    }

    public static String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    public static void onEndSession(Context context) {
        // no implement.
    }

    public static void onNewUser(Context context) {
        try {
            // The new-user event is reported only while SessionState holds no new-user mark.
            if (!SessionState.hasNewUser(context)) {
                // The mark is written before the report, so if report throws, the event is not
                // retried on the next call.
                SessionState.markNewUser(context);
                EventReporter.getInstance(context).report("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStartSession(Context context) {
        try {
            // Same pattern as onNewUser: mark first, then report code "2", only when no session is
            // recorded yet.
            if (!SessionState.hasSession(context)) {
                SessionState.markSession(context);
                EventReporter.getInstance(context).report("2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onSubscribeUser(Context context) {
        try {
            // No guard here, so every call reports code "3" again.
            EventReporter.getInstance(context).report("3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setKeyValue(Context context, String key, String value) {
        KrPrefStore.getInstance(context).putString(key, value);
    }

    public static void setPartner(Context context, String partner) {
        setKeyValue(context, "00004", partner);
    }

    public static void setPlatformID(Context context, String platformID) {
        setKeyValue(context, "00002", platformID);
    }

    public static void setReferrer(Context context, String referrer) {
        // Decoding before encoding keeps an already encoded value from being encoded twice: both
        // "a=b" and "a%3Db" are stored as "a%3Db". If UnsupportedEncodingException is thrown, or
        // the value holds a "%" that is not an escape, the value is stored as passed in.
        String decode = referrer;
        try {
            decode = URLDecoder.decode(referrer, "UTF-8");
            // store the referrer URL-encoded
            referrer = URLEncoder.encode(decode, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        setKeyValue(context, "00008", referrer);
    }

    public static void setSubChannel(Context context, String subChannel) {
        setKeyValue(context, "00006", subChannel);
    }

}
