/*
 * Reacts to package install, package removal and connectivity broadcasts; a subclass supplies
 * onInstallRecommendApp. On an install it turns each stored click for that package into an install
 * event and analytics record, starts event upload, installs any queued APKs for the package and
 * tells DownloadManager. On a connectivity change with a user id it may restart the campaign
 * request, and starts the custom campaign and APK download commands. When this app's own package
 * is removed it zeroes the last-request times so the next checks request at once.
 */
package com.nq.sdk.xp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.nq.sdk.xp.analytics.Analytics;
import com.nq.sdk.xp.common.PrefStore;
import com.nq.sdk.xp.common.analytics.AnalyticsEvent;
import com.nq.sdk.xp.common.db.ClickDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.ApkUtil;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.model.ClickInfo;
import com.nq.sdk.xp.task.DownloadManager;

import java.util.List;

/*
 * This class receives package install/remove and connectivity broadcasts.
 */
public abstract class SdkReceiver extends BroadcastReceiver {

	/**
	 * Called with whether every reward campaign is now installed, and only after an install that
	 * matched a stored click of campaign type 2.
	 */
	public abstract void onInstallRecommendApp(boolean isFinish);

	private void onPackageAdd(Context ctx, String packageName) {
		try {
			// insert install event
			ClickDBAdapter clickDbAdapter = new ClickDBAdapter(ctx);
			EventDBAdapter eventDBAdapter = new EventDBAdapter(ctx);
			List<ClickInfo> clickInfos = clickDbAdapter.getClicks(packageName);
			// With no stored clicks, no events, analytics or callback happen and no clicks are
			// deleted, but the APK steps below still run.
			if (clickInfos.size() > 0) {
				boolean isInstalledRecommendApp = false;
				for (ClickInfo info : clickInfos) {
					// One event per stored click, so two clicks saved for the same package give
					// two install events.
					eventDBAdapter.insertEvent(info.getCampaignId(),
							Integer.valueOf(info.getCampaignType()),
							2, 0,
							info.getAppName(), AppUtil.getUserId(ctx));

					// Stays empty for types other than 0, 2, 3 and 4, and the analytics event is
					// still sent.
					String category = "";
					// A non-numeric campaign type throws here; the catch below then skips the
					// rest, so the clicks are kept and the APK steps are skipped.
					int type = Integer.valueOf(info.getCampaignType());
					if (3 == type) {// Custom
						category = "Customized Ad install";
					} else if (type == 0) {// feature
						category = "Feature App Ad install";
					} else if (2 == type) {// reward
						category = "Rewards Wall Ad install";
					} else if (4 == type) {// nqfamily
						category = "NQ Family App Ad install";
					}

					// KPI: Track ad install.
					Analytics.getInstance().track(
							ctx,
							new AnalyticsEvent("Ad install", category, info
									.getAppName(), null));

					if (2 == Integer
							.valueOf(info.getCampaignType())) {
						isInstalledRecommendApp = true;
					}
				}
				// Uses a flag so the callback runs at most once per broadcast, however many reward
				// clicks matched.
				if (isInstalledRecommendApp) {
					LogUtil.log("SdkReceiver.onInstallRecommendApp");
					onInstallRecommendApp(RewardSdk
							.isInstalledAllRecommendApps());
				}
				 // upload the new install events
				 ctx.startService(SdkService.getIntent(ctx, SdkService.COMMAND_UPLOADEVENT_TASK));
				Analytics.getInstance().sendPending(ctx);
				// Clicks are removed last, only after their events were written and the upload
				// started.
				clickDbAdapter.deleteClicks(packageName);

			}
			String savedPath = null;
			// Loops until nextApkPath returns null; empty paths are skipped without installing.
			while ((savedPath = ApkUtil.nextApkPath(packageName, ctx)) != null) {
				if (!TextUtils.isEmpty(savedPath)) {
					AppUtil.installApk(savedPath);
				}
			}

			ApkUtil.removeApkFiles(ctx, packageName);

			DownloadManager.getInstance(ctx, packageName).onPackageAdded(
					packageName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Clearing the cache on both actions keeps AppUtil from serving a stale value after the
		// installed set changes.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
				|| intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// clear the cached value when a package is added or removed
			AppUtil.cachedValue = null;
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// install success
			String packageName = intent.getData().getSchemeSpecificPart();
			onPackageAdd(context, packageName);
		} else if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			// only go on when a user id is set
			String userId = AppUtil.getUserId(context);
			// Without a user id nothing in this branch runs, including the custom and download
			// commands.
			if (TextUtils.isEmpty(userId)) {
				return;
			}
			long lastBackgroundRetryTime = PrefStore
					.getInstance(context)
					.getLong(
							"00004", 0);
			long lastTaskTime = PrefStore.getInstance(context).getLong(
					"00003", 0);
			// Stored in hours, default 1, giving 3,600,000 ms between background retries.
			long failedIntervalsTime = PrefStore.getInstance(context).getLong(
					"006", 1) * 60 * 60 * 1000;
			long intervalsTime = PrefStore.getInstance(context).getLong(
					"005", 24) * 60 * 60 * 1000;
			LogUtil.log("lastTaskTime:" + lastTaskTime
					+ " lastBackgroundRetryTime:" + lastBackgroundRetryTime
					+ " failedIntervalsTime:" + failedIntervalsTime);

			// The campaign interval check uses >= while the retry check below uses >, both
			// measured from now.
			if (AppUtil.isNetworkAvailable(context)
					&& (System.currentTimeMillis() - lastTaskTime) >= intervalsTime) {
				// Example: last retry 30 minutes ago gives 1,800,000 ms, below 3,600,000, so no
				// retry; two hours ago would pass.
				if (System.currentTimeMillis() - lastBackgroundRetryTime > failedIntervalsTime) {
					LogUtil.log("start background retry");
					// The retry time is saved before the service starts, so repeated connectivity
					// broadcasts within the hour do not start it again.
					PrefStore.getInstance(context).putLong(
							"00004",
							System.currentTimeMillis());
					// start the service to retry the campaign task
					context.startService(SdkService.getIntent(context,
							SdkService.COMMAND_GETCAMPAIGN_TASK));
				}
			}

			// request custom campaigns
			context.startService(SdkService.getIntent(context, SdkService.COMMAND_GET_CUSTOM_TASK));
			// resume background apk downloads
			context.startService(SdkService.getIntent(context, SdkService.COMMAND_DOWNLOADAPK_TASK));
			// check pending downloads
			DownloadManager.checkPending(context);

		}

		// when this app's own package is removed (app update), reset the
		// connect server times
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getData().getSchemeSpecificPart();

			// Removal of any other package only clears the cache above.
			if (null != packageName
					&& packageName.equals(context.getPackageName())) {
				LogUtil.log("app update,reset connect server time");
				// Zero makes the current time minus the last time always reach the interval, so
				// the next campaign and reward checks request immediately.
				PrefStore.getInstance(context).putLong(
						"00003", 0);
				PrefStore.getInstance(context).putLong(
						"LAST_GET_REWARD_LIST_TIME", 0);
			}
		}
	}
}
