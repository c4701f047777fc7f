/*
 * Uploads locally stored events through one shared task instance. run reads the pending events
 * from EventStore. If there are none it clears the running flag and returns without sending
 * anything or notifying listeners. If the read throws, it clears the flag and reports failure to
 * the listeners. After the server answers, success deletes events with status 1 and records the
 * upload time, failure calls resetStatus on the store, and both notify and release the listeners.
 */
package com.ixtetec.xp.task;

import android.content.Context;
import android.os.Bundle;

import com.ixtetec.common.executor.TaskExecutor;
import com.ixtetec.common.task.BaseTask;
import com.ixtetec.common.task.TaskListener;
import com.ixtetec.xp.common.PreferenceStore;
import com.ixtetec.xp.common.store.EventStore;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtil;
import com.ixtetec.xp.model.EventItemList;
import com.ixtetec.xp.request.EventUploadRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * Upload events to the server
 */
public final class EventUploadTask extends BaseTask {
    /**
     * Created on the first obtainTask call and reused afterwards, so overlapping uploads meet the
     * same running check.
     */
    private static TimerTask sharedTask;
    /**
     * Shared by all callers; a listener is kept only once.
     */
    private static List listeners = new ArrayList();

    private EventUploadTask(Context context, ArrayList data, int taskType) {
        super(context, null, taskType);
    }


    /**
     * Synchronized to guard the listener list and the lazy creation of the instance. With exec
     * false, the instance is returned and no upload starts.
     */
    private synchronized static TimerTask obtainTask(Context context, int taskType, boolean exec, TaskListener listener) {
        if (listener != null) {
            if (-1 == listeners.indexOf(listener)) {
                listeners.add(listener);
            }
        }

        SdkUtil.init(context);
        if (sharedTask == null) {
            Logger.debug("创建upload task对象");
            sharedTask = new EventUploadTask(context, null, 2);
        }

        if (exec) {
            sharedTask.run();
        }

        return sharedTask;
    }


    public static TimerTask request(Context context, boolean exec, TaskListener listener) {
        return obtainTask(context, 2, exec, listener);
    }

    @Override
    protected final void onSuccess(Bundle extra) {
        super.onSuccess(extra);
        Logger.debug("Upload event success");
        EventStore eventStore = new EventStore(context);
        try {
            // A delete exception is printed and ignored, and the upload time is still recorded and
            // success reported.
            eventStore.deleteByStatus(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored in milliseconds since the epoch.
        PreferenceStore.getInstance(context).setLastUploadTime(new Date().getTime());

        notifyListeners(true, listeners);
        releaseListeners(listeners);
    }

    @Override
    protected final void onFailure(Bundle extra) {
        Logger.debug("Upload Event failure");
        super.onFailure(extra);
        EventStore eventStore = new EventStore(context);
        try {
            // On failure, events are passed to resetStatus instead of being deleted.
            eventStore.resetStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyListeners(false, listeners);
        releaseListeners(listeners);
    }


    @Override
    public final void run() {
        super.run();

        // An upload already in flight returns here without reading the store again.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        Bundle params = new Bundle();
        EventStore eventStore = new EventStore(context);
        try {
            final EventItemList eventData = eventStore.fetchForUpload();
            // The flag is cleared so a later run can proceed; the listeners stay registered until
            // an upload finishes.
            if (eventData == null || eventData.size() == 0) {
                setRunning(false);
                return;
            }

            params.putSerializable("eventData", eventData);
        } catch (Exception e) {
            // Clearing the flag and reporting false lets callers learn that the read failed
            // without waiting for a response.
            e.printStackTrace();
            setRunning(false);
            notifyListeners(false, listeners);
            return;
        }

        EventUploadRequest request = new EventUploadRequest(context, taskType, params);

        TaskExecutor.execute(request);

        currentRequest = request;

    }

}
