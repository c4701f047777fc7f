/*
 * Builds a vertical campaign list: the constructor creates a title TextView, a ListView and a
 * hidden divider view, then starts ChangeCampaignListStatusTask once with mCampaignList.
 * getPromotionCampaign takes a promoted campaign off the front of mUninstallAppsList, and
 * addPromotionHeader turns it into a PromotionView header above the title. While the view is
 * attached, an InstallMonitor receiver listens for package installs and removals. When the window
 * becomes visible, the headers are shown or hidden again; hiding or detaching sends the stored
 * events.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.sdk.xp.task.BitmapTask;
import com.nq.sdk.xp.task.EventUploader;
import com.nq.sdk.xp.common.db.CampaignDBAdapter;
import com.nq.sdk.xp.common.db.ClickDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.common.util.ResourceStringUtil;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

import java.util.ArrayList;
import java.util.Iterator;

public class ListCampaignView extends LinearLayout {
	public static final String NAMESPACE = "http://schemas.android.com/apk/lib/com.nq.sdk.xp.view";

	Context mContext;
	private Activity activity;
	CampaignList mInstalledAppsList;
	CampaignList mUninstallAppsList;
	private InstallMonitor mInstallMonitor = null;
	/**
	 * Raw list of BitmapTask objects; on detach their callbacks are cleared.
	 */
	ArrayList mGetBitmapTask = new ArrayList();

	private LinearLayout linearPromotionView;
	PromotionView promotionView;
	ListView listView;
	TextView tv;
	View viewLine;
	Handler mHandler = new Handler();
	private final int ListID = 44;
	CampaignListAdapter listAdapter;
	/**
	 * When set, the next window visibility change refreshes the adapter once and clears the flag.
	 */
	boolean isUiVisible;
	boolean isShowEvent;

	CampaignDBAdapter campaignDBAdapter;
	EventDBAdapter eventDBAdapter;
	ClickDBAdapter clickDBAdapter;
	CampaignList mCampaignList;
	ChangeCampaignListStatusTask changeCampaignListStatusTask;
	/**
	 * Guards uploadEvent, so events are sent only once while the flag stays set.
	 */
	boolean isUploaded = false;

	public ListCampaignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.debug("Init campaign list view");
		mContext = context;
		mCampaignList = new CampaignList();

		campaignDBAdapter = new CampaignDBAdapter(mContext);
		eventDBAdapter = new EventDBAdapter(mContext);
		clickDBAdapter = new ClickDBAdapter(mContext);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(0xffeeeeee);

		tv = new TextView(mContext, attrs);
		// attrs must not be null here, because the title is read from it in the NAMESPACE
		// attribute set.
		String strUninstallAppsHeader = attrs.getAttributeValue(NAMESPACE, "title");
		if (TextUtils.isEmpty(strUninstallAppsHeader)) {
			tv.setText(ResourceStringUtil.getString(mContext,"sdk_safe_download_title"));
		} else {
			// the title attribute may reference a string resource
			Resources res = getResources();
			String pkName = context.getPackageName();
			// For "@string/my_title" the lookup name is "my_title". If the app package has no such
			// string, resId is 0 and the raw attribute text is shown unchanged.
			String resName = strUninstallAppsHeader.replace("@string/", "");
			int resId = res.getIdentifier(resName, "string", pkName);
			if (resId != 0) {
				strUninstallAppsHeader = res.getString(resId);
			}

			tv.setText(strUninstallAppsHeader);
		}
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setBackgroundColor(0);
		tv.setTextColor(0xff616161);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setPadding(AppUtil.dipToPx(context, 8f), 0, 0, 0);
		// Stays hidden until a header check finds at least one feature campaign that is not
		// installed.
		tv.setVisibility(View.GONE);

		listView = new ListView(context, attrs);

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.setMargins(AppUtil.dipToPx(mContext, 8f), AppUtil.dipToPx(mContext, 8f), AppUtil.dipToPx(mContext, 8f), AppUtil.dipToPx(mContext, 8f));
		listView.setLayoutParams(params);
		
		listView.setBackgroundColor(0);
		listView.setCacheColorHint(0); // 0x00000000
		
		listView.setDivider(new ColorDrawable(0xffeeeeee));
		// Unlike the dp-based margins above, this height is in raw pixels.
		listView.setDividerHeight(10);
		
		listView.setId(ListID);
		this.addView(listView);
		
		viewLine = new View(mContext, attrs);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				AppUtil.dipToPx(mContext, 1f));
		viewLine.setLayoutParams(param);
		viewLine.setBackgroundDrawable(AppUtil.getAssetDrawable("block_divider.png"));
		viewLine.setVisibility(View.GONE);

		// The null check in the method means later calls do not start a second task.
		executeChangeCampaignListStatusTask();
	}
	
	final void executeChangeCampaignListStatusTask() {
		if (changeCampaignListStatusTask == null) {
			changeCampaignListStatusTask = new ChangeCampaignListStatusTask(this, (byte) 0);
			changeCampaignListStatusTask.execute(mCampaignList);
		}
	}

	/**
	 * mUninstallAppsList must already be set. Only index 0 is checked: a first entry with promote
	 * type 1 is removed and returned, so it no longer appears among the list rows. Any other first
	 * entry leaves the list unchanged and the method returns null.
	 */
	final Campaign getPromotionCampaign() {

		if (mUninstallAppsList.size() > 0) {
			Campaign campaign = (Campaign) mUninstallAppsList.get(0);
			if (campaign != null && campaign.getPromoteType() == 1) {
				mUninstallAppsList.remove(0);
				return campaign;
			}
		}

		return null;
	}
	
	final void addPromotionHeader(Campaign campaign){
		// Once any header exists, later calls return at once, so the promotion and title headers
		// are never added twice.
		if (listView.getHeaderViewsCount() > 0) {
			return;
		}
		if(campaign!=null){
			// The PromotionView and its wrapper are built once and reused. Later calls only rebind
			// their fields to the new campaign.
			if(promotionView==null){
				linearPromotionView = new LinearLayout(
						mContext);
				promotionView = new PromotionView(
						getContext(), listView);
				linearPromotionView.addView(promotionView);
			}
			
			promotionView.packageName = campaign.getPackageName();
			promotionView.campaign = campaign;
			// listAdapter must be set before a non-null campaign arrives, because it supplies the
			// icon bitmap.
			promotionView.getIconView().setImageBitmap(listAdapter.getIconBitmap(campaign.getIconUrl(), campaign.getIconPath()));
			promotionView.getTitleView().setText(campaign.getTitle());
			
			if(!TextUtils.isEmpty(campaign.getSubtitle())){
				promotionView.getSubtitleView().setText(campaign.getSubtitle());
				promotionView.getSubtitleView().setVisibility(View.VISIBLE);
			} else {
				promotionView.getSubtitleView().setVisibility(View.GONE);
			}
			
			promotionView.getDescriptionView().setText(campaign.getDescription());

			promotionView.getActionView().setOnClickListener(new PromotionClickListener(this, campaign));
			
			listView.addHeaderView(linearPromotionView);
		}

		if(countUninstallFeatureCampains()!=0){
			// Passing false makes the title header non-selectable. It is added only when some
			// non-promoted campaign still needs installing.
			listView.addHeaderView(tv, null, false);
			tv.setVisibility(View.VISIBLE);
		}


	}
	
	/**
	 * Counts the campaigns in mCampaignList whose package is not installed and whose promote type
	 * is not 1. Example: one installed campaign, one uninstalled promoted campaign and one
	 * uninstalled normal campaign give 1.
	 */
	private int countUninstallFeatureCampains(){
		int i=0;
		for(Campaign c : (Iterable<Campaign>) mCampaignList){
			if(!AppUtil.isAppInstalled(mContext, c.getPackageName())&& c.getPromoteType()!=1)
			{
				i++;
			}
		}
		return i;
	}




	private void registerReceiver() {

		mInstallMonitor = new InstallMonitor(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");

		// The receiver is registered on the application context, and unregisterReceiver uses the
		// same context to remove it.
		Context context = AppUtil.getAppContext(mContext);
		context.registerReceiver(mInstallMonitor, intentFilter);
	}
	
	/**
	 * Hides the promotion header when its package has been installed and shows it again after
	 * removal. The title follows countUninstallFeatureCampains. Any exception is logged, not
	 * thrown.
	 */
	final void showOrHideListViewHeader(){
		try{
			if(linearPromotionView!=null && promotionView!=null){
				if (AppUtil.isAppInstalled(mContext, promotionView.packageName)) {
					LogUtil.debug("promotionView "+promotionView.packageName+" has installed");
					linearPromotionView.setVisibility(View.GONE);
					promotionView.setVisibility(View.GONE);
				} else {
					LogUtil.debug("promotionView "+promotionView.packageName+" has uninstalled");
					linearPromotionView.setVisibility(View.VISIBLE);
					promotionView.setVisibility(View.VISIBLE);
				}
			} else {
				LogUtil.debug("promotionView is null");
			}
		
			if(countUninstallFeatureCampains()==0){
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e){
			LogUtil.debug("show listview header view crashed");
			LogUtil.error(e);
		}
	}

	private void unregisterReceiver() {
		Context context = AppUtil.getAppContext(mContext);
		context.unregisterReceiver(mInstallMonitor);
	}
	
	/**
	 * Sends the stored events only if isUploaded is still false, then sets it so later hide or
	 * detach calls skip the upload.
	 */
	private void uploadEvent(){
		LogUtil.debug("isUploaded:"+isUploaded);
		if(!isUploaded){
			LogUtil.debug("Execute upload event task");
			EventUploader.upload(mContext, true, null);
			isUploaded=true;
		}
	}



	@Override
	protected void onAttachedToWindow() {
		LogUtil.debug("onAttachedToWindow");
		super.onAttachedToWindow();

		// Paired with the unregister in onDetachedFromWindow. Android throws if a receiver that
		// was never registered is unregistered, so the two calls must stay matched.
		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtil.debug("onDetachedFromWindow");
		super.onDetachedFromWindow();
		unregisterReceiver();
		
	    // Clears each bitmap task's callback, so a task that finishes after detach has nothing to
	    // call into this view.
	    Iterator iterator = mGetBitmapTask.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
 	        BitmapTask getBitmapTask = (BitmapTask)iterator.next();
	        getBitmapTask.callback = null;
        } while(true);
        
        uploadEvent();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		LogUtil.debug("onWindowVisibilityChanged:"+visibility);
		super.onWindowVisibilityChanged(visibility);
		// listAdapter must be non-null whenever isUiVisible has been set.
		if(isUiVisible){
			listAdapter.notifyDataSetChanged();
			isUiVisible=false;
		}
		if(visibility==View.VISIBLE){
			showOrHideListViewHeader();
		}
		// Hiding the window counts like detaching: it triggers the one-time event upload.
		if(visibility==View.GONE||visibility==View.INVISIBLE){
			uploadEvent();
		}
	}
	

}
