package com.dradavan.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/** The app's default shared preferences. */
public class Preferences {

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).apply();
	}
}
