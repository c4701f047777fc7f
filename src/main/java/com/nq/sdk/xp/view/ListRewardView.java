/*
 * Shows a reward list in a vertical layout: the constructor builds a ListView with an asset
 * divider and a hidden divider view below it. The status task is deferred until the window first
 * becomes visible. At that point RewardStatusTask's background and post-execute steps run directly
 * on the calling thread, but only while the task field is null. While the view is attached, a
 * RewardInstallMonitor listens for package installs and removals. Detaching clears pending bitmap
 * callbacks, and detaching or hiding sends the stored events once.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nq.sdk.xp.task.BitmapTask;
import com.nq.sdk.xp.task.EventUploader;
import com.nq.sdk.xp.common.db.CampaignDBAdapter;
import com.nq.sdk.xp.common.db.ClickDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.model.CampaignList;

import java.util.ArrayList;
import java.util.Iterator;

public class ListRewardView extends LinearLayout {
	CampaignList mInstalledAppsList;
	CampaignList mUninstallAppsList;
	private RewardInstallMonitor mInstallMonitor = null;
	ArrayList mGetBitmapTask = new ArrayList();

	ListView listView;
	View viewLine;
	Handler mHandler = new Handler();
	Activity activity;
	private final int ListID = 44;
	RewardListAdapter listAdapter;
	boolean isUiVisible;
	boolean isShowEvent;
	private CampaignDBAdapter campaignDBAdapter;
	EventDBAdapter eventDBAdapter;
	ClickDBAdapter clickDBAdapter;
	CampaignList mCampaignList;
	RewardStatusTask changeCampaignListStatusTask;
	Context mContext;
	boolean isUploaded = false;

	public ListRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.debug("Init reward list view");
		mContext = context;
		mCampaignList = new CampaignList();

		campaignDBAdapter = new CampaignDBAdapter(mContext);
		eventDBAdapter = new EventDBAdapter(mContext);
		clickDBAdapter = new ClickDBAdapter(mContext);

		this.setOrientation(LinearLayout.VERTICAL);

		listView = new ListView(context, attrs);

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		listView.setLayoutParams(params);
		listView.setCacheColorHint(0); // 0x00000000
		listView.setDivider(AppUtil.getAssetDrawable("block_divider.png"));
		// Converts 1 dp to pixels, so the divider keeps the same physical thickness on every
		// screen density.
		listView.setDividerHeight(AppUtil.dipToPx(mContext, 1f));
		listView.setId(ListID);
		this.addView(listView);

		viewLine = new View(mContext, attrs);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, AppUtil.dipToPx(mContext, 1f));
		viewLine.setLayoutParams(param);
		viewLine.setBackgroundDrawable(AppUtil.getAssetDrawable("block_divider.png"));
		viewLine.setVisibility(View.GONE);
		// Unlike the list, this divider is added to the layout below the ListView, but it stays
		// GONE.
		this.addView(viewLine);

	}

	final void executeChangeCampaignListStatusTask() {
		LogUtil.debug("executeChangeCampaignListStatusTask:"
				+ changeCampaignListStatusTask);
		// The task field is never reset here, so after the first call every later VISIBLE change
		// skips the work.
		if (changeCampaignListStatusTask == null) {
			changeCampaignListStatusTask = new RewardStatusTask(this, (byte) 0);
			LogUtil.debug("changeCampaignListStatusTask.execute()");
			// runs the task synchronously on the calling thread
			changeCampaignListStatusTask.doInBackground(null);
			changeCampaignListStatusTask.onPostExecute(null);
		}
	}

	private void registerReceiver() {

		mInstallMonitor = new RewardInstallMonitor(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");

		// Registered on the application context, the same context unregisterReceiver uses to
		// remove it.
		Context context = AppUtil.getAppContext(mContext);
		context.registerReceiver(mInstallMonitor, intentFilter);
	}

	private void unregisterReceiver() {
		Context context = AppUtil.getAppContext(mContext);
		context.unregisterReceiver(mInstallMonitor);
	}

	private void uploadEvent() {
		LogUtil.debug("isUploaded:" + isUploaded);
		if (!isUploaded) {
			LogUtil.debug("Execute upload event task");
			EventUploader.upload(mContext, true, null);
			isUploaded = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		LogUtil.debug("onAttachedToWindow");
		super.onAttachedToWindow();

		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtil.debug("onDetachedFromWindow");
		super.onDetachedFromWindow();
		unregisterReceiver();

		// Clears each bitmap task's callback, so late results are not delivered to a detached
		// view.
		Iterator iterator = mGetBitmapTask.iterator();
		do {
			if (!iterator.hasNext())
				break;
			BitmapTask getBitmapTask = (BitmapTask) iterator.next();
			getBitmapTask.callback = null;
		} while (true);

		uploadEvent();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		LogUtil.debug("onWindowVisibilityChanged:" + visibility);
		super.onWindowVisibilityChanged(visibility);
		// The first time the window becomes visible, this computes the list status.
		if (visibility == View.VISIBLE) {
			executeChangeCampaignListStatusTask();
		}
		// The flag is only cleared here; unlike the campaign list, this view does not refresh an
		// adapter.
		if (isUiVisible) {
			isUiVisible = false;
		}

		// Hiding or removing the window sends the stored events, at most once while isUploaded
		// stays set.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			uploadEvent();
		}
	}

	/**
	 * Adds only a debug log to the normal visibility change.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		LogUtil.debug("setVisibility:" + visibility);
	}
}
