/*
 * Fetches the reward campaign list through one shared task instance. request goes through the
 * synchronized obtainTask, which registers the listener once, initialises SdkUtil, creates the
 * instance on first use and optionally runs it. run sends an ActiveCampaignRequest built with the
 * instance's rewardEnabled flag. On success a non-empty list is saved with
 * updateRewardCampaignList and the fetch time is recorded, and both callbacks notify and release
 * the listeners.
 */
package com.ixtetec.xp.task;

import android.content.Context;
import android.os.Bundle;

import com.ixtetec.common.executor.TaskExecutor;
import com.ixtetec.common.task.BaseTask;
import com.ixtetec.common.task.TaskListener;
import com.ixtetec.xp.common.PreferenceStore;
import com.ixtetec.xp.common.store.CampaignListStore;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtil;
import com.ixtetec.xp.model.CampaignList;
import com.ixtetec.xp.request.ActiveCampaignRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Get reward campaign list.
 */
public final class RewardCampaignListTask extends BaseTask {
    /**
     * Created on the first obtainTask call and reused by every later call.
     */
    private static TimerTask sharedTask;
    private static List listeners = new ArrayList();
    /**
     * Set only in the constructor, so the value from the call that created the instance applies to
     * every later run. For example, request(..., true) followed by request(..., false) still sends
     * true.
     */
    private boolean rewardEnabled;

    private RewardCampaignListTask(Context context, ArrayList campaigns, int taskType, boolean rewardEnabled) {
        super(context, null, taskType);
        this.rewardEnabled = rewardEnabled;
    }

    /**
     * Synchronized to guard the listener list and the lazy creation. With exec false the instance
     * is returned without starting a request.
     */
    private synchronized static TimerTask obtainTask(Context context, int taskType, boolean exec, TaskListener listener, boolean rewardEnabled) {
        if (listener != null) {
            if (-1 == listeners.indexOf(listener)) {
                listeners.add(listener);
            }
        }

        SdkUtil.init(context);
        if (sharedTask == null) {
            Logger.debug("创建reward task对象");
            sharedTask = new RewardCampaignListTask(context, null, 1, rewardEnabled);
        }

        if (exec) {
            sharedTask.run();
        }

        return sharedTask;
    }

    public static TimerTask request(Context context, boolean exec, TaskListener listener, boolean rewardEnabled) {
        return obtainTask(context, 1, exec, listener, rewardEnabled);
    }

    @Override
    protected final void onSuccess(Bundle extra) {
        super.onSuccess(extra);
        Logger.debug("Get reward campaign success");
        CampaignList items = (CampaignList) extra.getSerializable("campaignListItems");
        // A null or empty list skips the store, but the time is recorded and success is still
        // reported.
        if (items != null && items.size() != 0) {
            CampaignListStore store = new CampaignListStore(context);
            try {
                store.updateRewardCampaignList(items);
            } catch (Exception e) {
                // Only the exception message is logged, and the listeners are still notified.
                Logger.error("updateCampaignListForServer exception:" + e.getMessage());
            }
        } else {
            Logger.debug("campaign list is null");
        }
        // Stored in milliseconds since the epoch.
        PreferenceStore.getInstance(context).putLong(
                "LAST_GET_REWARD_LIST_TIME",
                System.currentTimeMillis());

        notifyListeners(true, listeners);
        releaseListeners(listeners);
    }

    @Override
    protected final void onFailure(Bundle extra) {
        Logger.debug("Get reward campaign failure");
        super.onFailure(extra);
        notifyListeners(false, listeners);
        releaseListeners(listeners);
    }


    @Override
    public final void run() {
        super.run();

        // A request already in flight returns here, so a second call only adds its listener.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        Bundle params = new Bundle();
        ActiveCampaignRequest request = new ActiveCampaignRequest(context, taskType, params, rewardEnabled);

        TaskExecutor.execute(request);

        currentRequest = request;
    }

}
