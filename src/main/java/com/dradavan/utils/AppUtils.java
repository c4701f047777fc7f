package com.dradavan.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** Whether the app of that package is in the foreground, the one the user is in. */
	public static boolean isCurrentPackage(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// null when no process runs
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& Arrays.asList(process.pkgList).contains(packageName)) {
				return true;
			}
		}
		return false;
	}
}
