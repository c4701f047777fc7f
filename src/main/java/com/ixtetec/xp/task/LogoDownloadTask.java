/*
 * Downloads a campaign file, either an image (type 0) or a rich media page (type 1), to local
 * storage. A static map keeps one task per URL while it is in flight. getOrCreate returns the
 * pending task for a URL, taking a new non-null callback, or builds a new one that, when start is
 * true, is run and registered. run sends a DownloadRequest through requestSender when one is set
 * and otherwise through TaskExecutor. On completion the URL leaves the map, and only for type 0
 * the callback receives the file_url from the result's "needData" bundle.
 */
package com.ixtetec.xp.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.common.executor.TaskExecutor;
import com.ixtetec.common.task.BaseTask;
import com.ixtetec.common.http.HttpRequestFactory;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtil;
import com.ixtetec.xp.request.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Download campaign logo
 */
public final class LogoDownloadTask extends BaseTask {
    /**
     * Keyed by URL. Entries are added only when getOrCreate starts a task and are removed in
     * onSuccess or onFailure.
     */
    private static Map pendingTasks = new HashMap();

    private String url;
    private String filePath = null;
    private String fileName;
    private String urlFileName;

    /**
     * 主动下载logo时需要回调
     */
    public LogoCallback callback;

    /**
     * 0:下载的是图标默认样式
     * 1:下载的是富媒体界面
     */
    private int downloadType;

    private LogoDownloadTask(Context context, String url, String path, LogoCallback callback, int downloadType) {
        super(context, null, 1);
        this.url = url;
        this.filePath = path;
        this.callback = callback;
        this.downloadType = downloadType;

        // The URL part after the last '/' is used as the file name, so "img/a.png" gives "a.png".
        // A URL without '/' gives lastIndexOf -1, plus 1 is 0, so the whole URL is used.
        urlFileName = url.substring(url.lastIndexOf("/") + 1);
        fileName = urlFileName;
        // Type 1 always saves as dialogcontent.html, whatever the URL names.
        if (this.downloadType == 1) {
            fileName = "dialogcontent.html";
        }

        // With no path given, the file goes to the SDK storage directory plus "/" plus the file
        // name.
        if (TextUtils.isEmpty(this.filePath)) {
            this.filePath = SdkUtil.getStorage(this.context).getDirectory() + "/" + fileName;
        }
    }

    public static LogoDownloadTask getOrCreate(Context context, String url, String path,
                                               boolean start, LogoCallback callback, int downloadType) {

        SdkUtil.init(context);

        // A task that was created with start false was never put in the map, so a later call
        // builds a fresh task.
        LogoDownloadTask task = (LogoDownloadTask) pendingTasks.get(url);

        if (task != null) {
            // A null callback leaves the existing one in place, so the latest non-null caller is
            // the only one notified.
            if (callback != null) {
                task.callback = callback;
            }
        } else {
            task = new LogoDownloadTask(context, url, path, callback, downloadType);
            if (start) {
                task.run();
                pendingTasks.put(url, task);
            }
        }

        return task;
    }

    public static LogoDownloadTask getOrCreateDefault(Context context, String url,
                                                      boolean start, LogoCallback callback, int downloadType) {
        return getOrCreate(context, url, null, start, callback, downloadType);
    }

    @Override
    protected final void onStart() {
        // The running flag is cleared first so that the isRunning check in run lets the request be
        // sent again.
        setRunning(false);
        run();
    }

    @Override
    protected final void onSuccess(Bundle extra) {
        Logger.debug("get logo onSuccess");
        // Removing the URL before calling back means a getOrCreate made from inside the callback
        // builds a new task instead of getting this finished one.
        pendingTasks.remove(url);
        // 如果下载类型是图片
        if (downloadType == 0) {
            // If extra or its "needData" bundle is missing, the callback receives an empty string.
            String file_url = "";
            if (extra != null) {
                Bundle items = extra.getBundle("needData");
                if (items != null) {
                    file_url = items.getString("file_url");
                }
            }
            // 回调通知下载logo成功
            if (callback != null) {
                callback.onSuccess(file_url);
            }
        }

    }

    @Override
    protected final void onFailure(Bundle extra) {
        Logger.debug("get logo onFailure");
        // 如果是图片下载
        if (downloadType == 0) {
            String file_url = "";
            if (extra != null) {
                Bundle items = extra.getBundle("needData");
                if (items != null) {
                    file_url = items.getString("file_url");
                }
            }
            // 回调通知下载logo失败
            if (callback != null) {
                callback.onFailure(file_url);
            }
        }

        // Removal happens after the callback here, and super.onFailure runs last.
        pendingTasks.remove(url);
        super.onFailure(extra);
    }

    @Override
    public final void run() {
        super.run();
        if (isRunning()) {
            return;
        }

        setRunning(true);

        Bundle params = new Bundle();
        params.putString("file_path", filePath);
        params.putString("file_url", url);
        params.putString("file_name", fileName);
        params.putInt("download_type", 0);

        DownloadRequest request = new DownloadRequest(context, taskType, params);
        // When a sender is set, its returned handle is kept in httpTask, and the executor is not
        // used.
        if (requestSender != null) {
            httpTask = requestSender.send(HttpRequestFactory.wrap(request));
        } else {
            TaskExecutor.execute(request);
        }

        currentRequest = request;

    }
}
