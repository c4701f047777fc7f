/*
 * Shows a toast with a long or short duration, either directly on the calling thread or posted to
 * the main thread's looper.
 */
package com.dradavan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {

	/**
	 * @param longDuration Toast.LENGTH_LONG, else LENGTH_SHORT
	 * @param postToMainThread true when called off the main thread
	 */
	public static void showToast(final Context context, final String text,
			boolean longDuration, boolean postToMainThread) {
		final int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (!postToMainThread) {
			Toast.makeText(context, text, duration).show();
			return;
		}
		// The toast appears only once the main thread runs this runnable, after showToast has
		// already returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}
}
