package com.dradavan.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "Launcher";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
