package com.nq.sdk.xp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nq.sdk.xp.common.PrefStore;
import com.nq.sdk.xp.common.db.CampaignDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.listener.RewardListener;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.task.EventUploader;
import com.nq.sdk.xp.task.RewardTask;

import java.util.Iterator;
import java.util.List;

/**
 * Reward campaigns (type 2 in the campaign table) and whether the user has installed all of them.
 */
public class RewardSdk {
	private static CampaignDBAdapter campaignDBAdapter;
	private static EventDBAdapter eventDBAdapter;
	private static Context mContext;

	// true when the success interval has passed since the last reward list request and the network is available
	private static boolean canConnectServer(Context context) {
		long lastRewardTaskTime = PrefStore.getInstance(context).getLong(
				"LAST_GET_REWARD_LIST_TIME", 0);
		long intervalsTime = PrefStore.getInstance(context).getLong(
				"005", 24)
				* 60 * 60 * 1000;

		// A last time of 0 (never requested, or reset when the package is removed) always passes
		// the time check.
		return ((System.currentTimeMillis() - lastRewardTaskTime >= intervalsTime) && AppUtil
				.isNetworkAvailable(context));
	}

	private static boolean containsPackage(List<PackageInfo> installedApps,
			String packageName) {
		// A null package name or a null or empty list gives false.
		if (null != packageName && null != installedApps
				&& installedApps.size() > 0) {
			for (PackageInfo installedApp : installedApps) {
				if (packageName.equals(installedApp.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return all recommend apps
	 */
	public static CampaignList getAllRecommendApps() {
		CampaignList campaignList = new CampaignList();
		try {
			// Before registerListener sets the adapter this call throws; the exception is caught
			// and the empty list is returned.
			campaignList = campaignDBAdapter.getCampaigns(2);
			LogUtil.log("Reward campaign list size:" + campaignList.size());
		} catch (Exception e) {
			LogUtil.log(e);
		}
		return campaignList;
	}

	/**
	 * find available install apps by package name
	 *
	 * @return available campaign list
	 */
	public static CampaignList getAvailableApps() {
		// Each call reads the database afresh, so removing entries in place changes no shared
		// list.
		CampaignList campaignList = getAllRecommendApps();
		try {
			// Drops campaigns whose package is already installed. On an exception, the entries not
			// yet filtered are returned as they are.
			List<PackageInfo> installedApps = AppUtil.getInstalledPackages(mContext, false);
			Iterator<Campaign> iterator = campaignList.iterator();
			while (iterator.hasNext()) {
				Campaign item = iterator.next();
				if (containsPackage(installedApps, item.getPackageName())) {
					LogUtil.log("getAvailableApps:" + item.getPackageName() + " has installed");
					iterator.remove();
				}
			}
		} catch (Exception e) {
			LogUtil.log(e);
		}
		return campaignList;
	}

	/**
	 * @return true , all recommend apps have installed. false, else
	 */
	public static boolean isInstalledAllRecommendApps() {
		boolean isInstalled = false;
		// An empty reward list gives false: having nothing to install does not count as all
		// installed.
		if (!getAllRecommendApps().isEmpty() && getAvailableApps().isEmpty()) {
			isInstalled = true;
			LogUtil.log("isInstalledAllRecommendApps = true");
		} else {
			LogUtil.log("isInstalledAllRecommendApps = false");
		}

		return isInstalled;
	}

	/**
	 * Requests the reward list from the server when it may be contacted,
	 * otherwise calls the listener with the state of the local list.
	 *
	 * @param context
	 * @param rewardListener
	 *            called with true when all recommend apps are installed.
	 */
	public static void registerListener(Context context,
			RewardListener rewardListener) {
		// Stored for getAvailableApps. The adapters are created only on the first call.
		mContext = context;
		if (campaignDBAdapter == null) {
			campaignDBAdapter = new CampaignDBAdapter(mContext);
		}
		if (eventDBAdapter == null) {
			eventDBAdapter = new EventDBAdapter(mContext);
		}
		if (canConnectServer(mContext)) {
			if (eventDBAdapter.hasEvents()) {
				EventUploader.upload(mContext, true, null);
			}

			// get reward list task
			RewardTask.request(context, true, new RewardListCallback(rewardListener), true);

		} else {
			// Without a server request, the listener is called right away on the calling thread,
			// from local data.
			rewardListener.onReceiveRecommendedAppList(isInstalledAllRecommendApps());
		}
	}
}
