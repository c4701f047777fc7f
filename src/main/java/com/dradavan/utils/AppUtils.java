package com.dradavan.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;

import com.dradavan.common.CommonDefine.FolderSortFlag;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The language of the app's resources, or of the default locale before init. */
	public static String getLanguage() {
		Locale locale = appContext == null ? Locale.getDefault()
				: appContext.getResources().getConfiguration().getLocales().get(0);
		return locale.getLanguage();
	}

	/**
	 * Whether a process of that package other than this one is in the foreground. Each process of
	 * the app registers the notification's receiver; one that finds another of them in the
	 * foreground leaves the broadcast to it.
	 */
	public static boolean isInForegroundElsewhere(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// null when no process runs
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			if (process.pid != Process.myPid()
					&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& Arrays.asList(process.pkgList).contains(packageName)) {
				return true;
			}
		}
		return false;
	}

	private static Context appContext;

	/** Keeps the application context for the helpers that need one. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Sets the given bits in the flags. */
	public static int setMultiFlag(int flag, int flags) {
		return flags | flag;
	}

	public static boolean isComponentInstalled(Context context, ComponentName component) {
		try {
			context.getPackageManager().getActivityInfo(component, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The activity that answers the HOME intent by default, or null when none is set. */
	public static ResolveInfo getDefaultHome(Context context) {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(home,
				PackageManager.MATCH_DEFAULT_ONLY);
		return info == null || info.activityInfo == null ? null : info;
	}

	public static boolean isLauncherDefault(Context context) {
		ResolveInfo home = getDefaultHome(context);
		return home != null && context.getPackageName().equals(home.activityInfo.packageName);
	}

	public static FolderSortFlag getFolderSortFlagById(int id) {
		for (FolderSortFlag flag : FolderSortFlag.values()) {
			if (flag.getId() == id) {
				return flag;
			}
		}
		return FolderSortFlag.NONE;
	}

	/** Whether the package's own launch activity is preferred over the resolved one. */
	public static boolean isLaunchComponentPreferred() {
		return true;
	}

	public static boolean isSystemApp(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The activity that takes pictures (ACTION_IMAGE_CAPTURE); without a camera app, an empty
	 * ResolveInfo whose activityInfo is null.
	 */
	public static ResolveInfo resolveCameraActivity(Context context) {
		ResolveInfo info = context.getPackageManager().resolveActivity(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
		return info != null ? info : new ResolveInfo();
	}
}
