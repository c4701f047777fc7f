package com.nq.sdk.xp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nq.sdk.common.task.TaskCallback;
import com.nq.sdk.xp.common.util.CampaignUtil;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.task.BackgroundDownloader;
import com.nq.sdk.xp.task.CampaignTask;
import com.nq.sdk.xp.task.CustomCampaignTask;
import com.nq.sdk.xp.task.EventUploader;

import java.util.concurrent.atomic.AtomicInteger;

/*
 * This service can start Networking by request an intent.
 */
public class SdkService extends Service implements TaskCallback {

	/**
	 * Runs network tasks by command. It counts started tasks and stops itself when onTaskFinish
	 * brings the count down to 0.
	 */
	public static Context mContext;
	public static final String COMMAND = "command";
	public static final int COMMAND_GETCAMPAIGN_TASK = 0;
	public static final int COMMAND_UPLOADEVENT_TASK = 1;
	public static final int COMMAND_NONE = 2;
	public static final int COMMAND_DOWNLOADAPK_TASK = 3;
	public static final int COMMAND_GET_CUSTOM_TASK = 4;

	/**
	 * A missing command is read as COMMAND_NONE, which starts no task.
	 */
	public static Intent getIntent(Context context, int command) {
		Intent intent = new Intent(context, SdkService.class);
		intent.putExtra(COMMAND, command);
		return intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each non-null intent adds one, whatever its command, and so does onInitializeTaskStart. Each
	 * onTaskFinish removes one; a command that starts no task removes its own at once.
	 */
	private AtomicInteger taskCounter;

	@Override
	public void onCreate() {
		// Tasks reach the context through this static field; the application context does not hold
		// on to this service.
		mContext = getApplicationContext();
		taskCounter = new AtomicInteger();
		super.onCreate();
	}

	@Override
	public void onInitializeTaskFail() {

	}

	synchronized public void onInitializeTaskStart() {
		taskCounter.incrementAndGet();
	}

	@Override
	public void onInitializeTaskSuccess() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// returned as is when there is no intent
		int startMode = Service.START_STICKY;
		if (intent != null) {
			taskCounter.incrementAndGet();
			int command = intent
					.getIntExtra(COMMAND, COMMAND_NONE);
			switch (command) {
			case COMMAND_GETCAMPAIGN_TASK:
				LogUtil.log("service COMMAND_GETCAMPAIGN_TASK, taskCount: "
						+ taskCounter.get());
				CampaignTask.request(mContext, true, this, false);
				break;
			case COMMAND_UPLOADEVENT_TASK:
				LogUtil.log("service COMMAND_UPLOADEVENT_TASK, taskCount: "
						+ taskCounter.get());
				EventUploader.upload(mContext, true, this);
				break;
			case COMMAND_DOWNLOADAPK_TASK:
				LogUtil.log("service COMMAND_DOWNLOADAPK_TASK, taskCount: "
						+ taskCounter.get());
				BackgroundDownloader.getInstance(mContext).download(
						SdkService.this);
				break;
			case COMMAND_GET_CUSTOM_TASK:
				LogUtil.log("service COMMAND_GET_CUSTOM_TASK, taskCount: "
						+ taskCounter.get());
				CustomCampaignTask.request(mContext, CampaignUtil.getCustomCampaignKey(mContext), this);
				break;
			default:
				// no task will finish for this command, so its count is taken off here
				onTaskFinish();
				break;
			}
			startMode = super.onStartCommand(intent, flags, startId);
		} else {
			// a sticky restart brings no command and no task, so the service stops
			stopSelf();
		}
		return startMode;
	}

	@Override
	synchronized public void onTaskFinish() {
		// stop the service when no task is left
		if (taskCounter.decrementAndGet() <= 0) {
			stopSelf();
		}
		LogUtil.log("SdkService onTaskFinish" + " taskcount==" + taskCounter.get());
	}

}
