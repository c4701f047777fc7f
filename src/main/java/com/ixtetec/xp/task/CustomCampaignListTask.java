/*
 * Fetches campaigns for a given set of IDs through one shared task instance. request wraps a
 * single ID in a one-element list and returns null for a null ID without registering the listener.
 * obtainTask registers the listener, returns null for an empty ID list, creates the instance on
 * first use, overwrites its IDs and optionally runs it. run sends a CustomCampaignRequest with
 * whatever IDs the instance holds at that moment. On success the returned campaigns go to
 * CampaignUtil.setCampaignEnabled and the time is recorded, and both callbacks notify and release
 * the listeners.
 */
package com.ixtetec.xp.task;

import android.content.Context;
import android.os.Bundle;

import com.ixtetec.common.executor.TaskExecutor;
import com.ixtetec.common.task.BaseTask;
import com.ixtetec.common.task.Task;
import com.ixtetec.common.task.TaskListener;
import com.ixtetec.xp.common.PreferenceStore;
import com.ixtetec.xp.common.util.CampaignUtil;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtil;
import com.ixtetec.xp.model.CampaignList;
import com.ixtetec.xp.request.CustomCampaignRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Get campaign list with specified IDs
 */
public final class CustomCampaignListTask extends BaseTask {
    /**
     * Overwritten by every obtainTask call, so a newer call replaces IDs that an earlier call set
     * but had not yet sent.
     */
    private List campaignIds;
    private static Task sharedTask;
    private static List listeners = new ArrayList();

    private CustomCampaignListTask(Context context, ArrayList campaigns, int taskType) {
        super(context, null, 3);
    }

    /**
     * Example: request(ctx, true, "42", l) builds ["42"] and starts the request at once;
     * request(ctx, false, null, l) returns null and l is never registered.
     */
    public synchronized static TimerTask request(Context context, boolean exec, String campaignId, TaskListener listener) {
        if (campaignId != null) {
            List ids = new ArrayList(1);
            ids.add(campaignId);

            return obtainTask(context, exec, ids, listener);
        }
        return null;
    }

    private synchronized static TimerTask obtainTask(Context context, boolean exec, List campaignIds, TaskListener listener) {
        // The listener is added before the empty-list check, so it stays registered even when null
        // is returned.
        if (listener != null) {
            listeners.add(listener);
        }
        if (campaignIds.size() == 0) {
            return null;
        }
        SdkUtil.init(context);
        if (sharedTask == null) {
            Logger.debug("create GetCustomList task");
            sharedTask = new CustomCampaignListTask(context, null, 3);
        }

        // The cast holds because sharedTask is only ever assigned a CustomCampaignListTask.
        CustomCampaignListTask gcTask = (CustomCampaignListTask) sharedTask;
        gcTask.campaignIds = campaignIds;

        if (exec) {
            sharedTask.run();
        }

        return sharedTask;
    }

    @Override
    protected final void onSuccess(Bundle extra) {
        super.onSuccess(extra);
        Logger.debug("Get custom campaign success");
        CampaignList items = (CampaignList) extra.getSerializable("campaignListItems");
        // An exception from setCampaignEnabled is logged and swallowed, and success is still
        // reported to the listeners.
        if (items != null && items.size() != 0) {
            try {
                CampaignUtil.setCampaignEnabled(context, items);
            } catch (Exception exp) {
                Logger.error("setCampaignEnabled exception:");
                Logger.printException(exp);
            }
        } else {
            Logger.debug("campaign list is null");
        }
        // Preference "00005" holds the completion time in milliseconds.
        PreferenceStore.getInstance(context).putLong("00005", System.currentTimeMillis());
        notifyListeners(true, listeners);
        releaseListeners(listeners);
    }

    @Override
    protected final void onFailure(Bundle extra) {
        Logger.debug("Get custom campaign failure");
        super.onFailure(extra);
        notifyListeners(false, listeners);
        releaseListeners(listeners);
    }

    @Override
    public final void run() {
        super.run();
        // A request already in flight returns here and keeps the IDs it was sent with.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        Bundle params = new Bundle();
        CustomCampaignRequest request = new CustomCampaignRequest(context, taskType, params, campaignIds);

        TaskExecutor.execute(request);

        currentRequest = request;

    }

}
