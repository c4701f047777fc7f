/*
 * Fetches the campaign list from the server through one shared task instance. request marks the
 * user as active and goes through the synchronized obtainTask, which registers the listener,
 * initialises SdkUtil, creates the instance on first use and optionally runs it. run hands a
 * CampaignRequest to TaskExecutor, and the result comes back through onSuccess or onFailure. On
 * success the list is stored, a display priority preference is reset when the promotion list
 * changed, a broadcast is sent and the fetch time is recorded. Both callbacks notify every
 * registered listener and then pass the list to releaseListeners.
 */
package com.ixtetec.xp.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtetec.common.executor.TaskExecutor;
import com.ixtetec.common.task.BaseTask;
import com.ixtetec.common.task.TaskListener;
import com.ixtetec.xp.common.PreferenceStore;
import com.ixtetec.xp.common.store.CampaignListStore;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtil;
import com.ixtetec.xp.model.CampaignList;
import com.ixtetec.xp.request.CampaignRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Get campaign list
 */
public final class CampaignListTask extends BaseTask {
    /**
     * Created on the first obtainTask call and reused afterwards, so every caller shares the same
     * running check in run.
     */
    private static TimerTask sharedTask;
    /**
     * Read by run when it builds the request; request sets it to true and nothing here sets it
     * back.
     */
    private static boolean userActive=false;

    /**
     * Static, so one completion notifies every caller that registered since the last release.
     */
    private static List listeners = new ArrayList();

    private CampaignListTask(Context context, ArrayList campaigns, int taskType) {
        super(context, null, taskType);
    }

    /**
     * Synchronized because it changes the static listener list and lazily creates sharedTask. A
     * listener already in the list (by equals) is not added again.
     */
    private synchronized static TimerTask obtainTask(Context context, int taskType, boolean exec, TaskListener listener) {
        if (listener != null) {
            if (-1 == listeners.indexOf(listener)) {
                listeners.add(listener);
            }
        }

        SdkUtil.init(context);
        if (sharedTask == null) {
            Logger.debug("创建campaign task对象");
            sharedTask = new CampaignListTask(context, null, 1);
        }
        Logger.debug("isUserActive:" + userActive);

        // With exec false the caller gets the instance back and no request is started.
        if (exec) {
            sharedTask.run();
        }

        return sharedTask;
    }

    public static TimerTask request(Context context, boolean exec, TaskListener listener, boolean enabled) {
        userActive = true;

        return obtainTask(context, 1, exec, listener);
    }

    @Override
    protected final void onSuccess(Bundle extra) {
        super.onSuccess(extra);
        Logger.debug("Get campaign success");
        // A null or empty list skips the store update, but the broadcast, the timestamp and the
        // success notification still happen.
        CampaignList items = (CampaignList) extra.getSerializable("campaignListItems");
        if (items != null && items.size() != 0) {
            CampaignListStore store = new CampaignListStore(context);
            // A store exception is logged and swallowed, so the broadcast and the listeners still
            // run.
            try {
                store.updateCampaignListForServer(items);

                // Only when the store reports that the promotion list changed is preference "011"
                // set to -1.
                if (store.isPromotionListUpdated()) {
                    Logger.debug("promotion campaign list updated, display priority set to -1");
                    PreferenceStore.getInstance(context).putInt("011", -1);
                }
            } catch (Exception e) {
                Logger.error("updateCampaignListForServer exception:");
                Logger.printException(e);
            }
        } else {
            Logger.debug("campaign list is null");
        }

        //发送活动列表更新成功广播
        context.sendBroadcast(new Intent("com.ixtetec.xp.action.LOAD_CAMPAIGN_LIST_SUCCESS"));
        Logger.logWithTag("Marlow","Send broadcast: com.ixtetec.xp.action.LOAD_CAMPAIGN_LIST_SUCCESS");

        // Preference "00003" holds the completion time in milliseconds since the epoch.
        PreferenceStore.getInstance(context).putLong("00003", System.currentTimeMillis());

        notifyListeners(true, listeners);
        releaseListeners(listeners);

    }

    @Override
    protected final void onFailure(Bundle extra) {
        Logger.debug("Get campaign failure");
        super.onFailure(extra);
        notifyListeners(false, listeners);
        releaseListeners(listeners);
    }

    @Override
    public final void run() {
        super.run();
        // A fetch already in flight returns here, so repeated request calls while waiting only add
        // listeners.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        Bundle params = new Bundle();
        CampaignRequest request = new CampaignRequest(context, taskType, params,userActive);

        TaskExecutor.execute(request);

        currentRequest = request;
    }
}
