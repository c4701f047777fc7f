/*
 * Keeps the application context, the database adapters and the campaign callback in static fields
 * shared by all callers. initSDK fills them and runs process, which, when the network is up,
 * uploads pending events and requests the campaign list once a stored interval has passed, and
 * requests custom campaigns on a separate timestamp. sdkDestroy clears the adapters and the
 * callback but keeps the context, so getCampaignDBAdapter can rebuild its adapter afterwards.
 */
package com.nq.sdk.xp;

import android.app.Activity;
import android.content.Context;

import com.nq.sdk.xp.common.PrefStore;
import com.nq.sdk.xp.common.db.CampaignDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.CampaignUtil;
import com.nq.sdk.xp.task.CampaignTask;
import com.nq.sdk.xp.task.CustomCampaignTask;
import com.nq.sdk.xp.task.EventUploader;
import com.nq.sdk.xp.view.CampaignDialog;

public class CampaignSdk {

    static Context mContext;
    private static CampaignDBAdapter campaignDBAdapter;
    private static EventDBAdapter eventDBAdapter;

    private static CampaignNotifyInterface mCallBackForCampaign;

    public static CampaignNotifyInterface getCampaignCallBack() {
        return mCallBackForCampaign;
    }

    public static CampaignDBAdapter getCampaignDBAdapter() {
        if (campaignDBAdapter == null) {
            campaignDBAdapter = new CampaignDBAdapter(mContext);
        }
        return campaignDBAdapter;
    }

    /**
     * Needs initSDK to have run, as this method does not create the adapter itself.
     */
    private static int getNewDialogCampaignNumber() {
        return campaignDBAdapter.getNewDialogCount();
    }

    public static int getNewListCampaignNumber() {
        // Gives 0 before initSDK or after sdkDestroy instead of touching a null adapter.
        return (campaignDBAdapter == null) ? 0 : campaignDBAdapter.getNewListCount();
    }

    public static void initSDK(Context applicationContext,
            CampaignNotifyInterface callBackForCampaign) {
        // A null context makes the whole call a no-op: the callback is not stored and nothing is
        // requested.
        if (null != applicationContext) {
            mContext = applicationContext;
            if (campaignDBAdapter == null) {
                campaignDBAdapter = new CampaignDBAdapter(mContext);
            }
            if (eventDBAdapter == null) {
                eventDBAdapter = new EventDBAdapter(mContext);
            }
            mCallBackForCampaign = callBackForCampaign;
            process();
        }
    }

    /**
     * check user want to show / hide custom
     *
     * @param context
     * @return
     */
    public static boolean isCustomCampaignEnable(Context context) {
        return CampaignUtil.isCustomEnabled(context, CampaignUtil.getCustomCampaignKey(context));
    }

    private static void process() {
        if (AppUtil.isNetworkAvailable(mContext)) {
            // get missionlist
            long lastTaskTime = PrefStore.getInstance(mContext).getLong(
                    "00003", 0);
            // Stored in hours, default 24, so 24 * 60 * 60 * 1000 = 86,400,000 ms.
            long intervalsTime = PrefStore.getInstance(mContext).getLong(
                    "005", 24) * 60 * 60 * 1000;
            // The last-request time defaults to 0, so on a first run the current time minus 0
            // always reaches the interval and the request goes out.
            if (System.currentTimeMillis() - lastTaskTime >= intervalsTime) {
                // Pending events are uploaded before the campaign list is requested, both only
                // inside the interval check.
                if (eventDBAdapter.hasEvents()) {
                    EventUploader.upload(mContext, true, null);
                }
                CampaignTask.request(mContext, true,
                        new CampaignListCallback(), true);
            }

            // get custom
            long lastCustomTime = PrefStore.getInstance(mContext).getLong("00005",
                    0);
            // Custom campaigns share the interval but use their own timestamp key, so either
            // request can be due without the other.
            if (System.currentTimeMillis() - lastCustomTime >= intervalsTime) {
                CustomCampaignTask.request(mContext, true, CampaignUtil.getCustomCampaignKey(mContext), null);
            }

        }
    }

    public static void sdkDestroy() {
        eventDBAdapter = null;
        campaignDBAdapter = null;
        mCallBackForCampaign = null;
    }

    private static void showCampaignDialog(Activity activity,
            boolean isNetworkAvailable) {
        // The dialog needs a non-null activity, the caller's network flag and the AppUtil enable
        // check, all three.
        if (null != activity && isNetworkAvailable) {
            if (AppUtil.isCampaignDialogEnabled(mContext)) {
                new CampaignDialog(activity).show();
            }
        }
    }

    /**
     * start the service for the background apk download
     *
     * @param context
     */
    static void startBackgroundApkDownload(Context context) {
        // The work runs in SdkService under the download command, not on the caller's thread.
        context.startService(SdkService.getIntent(context,
                SdkService.COMMAND_DOWNLOADAPK_TASK));
    }

}
