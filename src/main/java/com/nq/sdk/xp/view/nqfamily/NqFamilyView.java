/*
 * Shows a titled block of promoted apps, two per row. The entries are named by the comma-separated
 * display_products XML attribute and described by a JSON config read through ConfigReader. Each
 * entry gets a ProgressIcon, stored in mProgressIcons under the entry's configured package name.
 * The view also registers itself with DownloadManager for that package, so the DownloadListener
 * callbacks can update the matching icon. A click opens the app if it is installed, resumes an
 * active or paused download, or opens a ConfirmDialogView dialog and records a click event. Icon
 * progress is written to PrefStore when the view leaves the window and read back when it is
 * attached again, and queued events are uploaded on the first detach.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nq.sdk.xp.analytics.Analytics;
import com.nq.sdk.xp.service.DownloadListener;
import com.nq.sdk.xp.service.DownloadManager;
import com.nq.sdk.xp.service.EventUploader;
import com.nq.sdk.xp.common.PrefStore;
import com.nq.sdk.xp.common.db.ClickDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.event.AnalyticsEvent;
import com.nq.sdk.xp.common.util.ApkUtil;
import com.nq.sdk.xp.common.util.AppUtil;
import com.nq.sdk.xp.common.util.ConfigReader;
import com.nq.sdk.xp.common.util.FamilyItemStore;
import com.nq.sdk.xp.common.util.LogUtil;
import com.nq.sdk.xp.common.util.ResourceStringUtil;
import com.nq.sdk.xp.common.util.StorageDirs;
import com.nq.sdk.xp.model.ApkDownloadItem;
import com.nq.sdk.xp.model.NqFamilyItem;
import com.nq.sdk.xp.view.nqfamily.ProgressIcon.Status;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class NqFamilyView extends LinearLayout implements DownloadListener{
	
	/**
	 * Namespace under which the display_products attribute is read from the layout XML.
	 */
	public static final String NAMESPACE = "http://schemas.android.com/apk/lib/com.nq.sdk.xp.view";
	/**
	 * Prefix of the PrefStore keys that hold saved download progress; the full key appends an
	 * underscore and the package name.
	 */
	public static final String PREFERENCES_KEY_PREFIX = "NqFamilyView_apkDownload_Progress";

	private EventDBAdapter eventDBAdapter;
	private ClickDBAdapter clickDBAdapter;
	private ConfigReader reader;
	/**
	 * Maps each configured package name to its ProgressIcon. getItem fills it; clickItem and every
	 * download callback use it to find the icon.
	 */
	private Map mProgressIcons = new HashMap();
	/**
	 * Set once the impression analytics event has been sent from the constructor.
	 */
	private boolean show = false;
	/**
	 * Guards uploadEvent so that one instance uploads only on its first detach.
	 */
	private boolean isUploaded = false;

	public NqFamilyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before getTitle and getItem, because both read from reader.
		getConfig();
		setOrientation(VERTICAL);
		addView(getTitle());

		eventDBAdapter = new EventDBAdapter(context);
		clickDBAdapter = new ClickDBAdapter(context);

		// attrs must not be null here. The value is a list such as "a,b,c" of keys into the config
		// JSON and FamilyItemStore.
		String displayApps = attrs.getAttributeValue(NAMESPACE,
				"display_products");

		int showCount = 0;
		if (!TextUtils.isEmpty(displayApps)) {
			String packagesName[] = displayApps.split(",");
			LinearLayout line = null;
			for (int i = 0; i < packagesName.length; i++) {
				// A new row starts at every even index, so "a,b,c" gives the rows [a,b] and [c].
				if (i % 2 == 0) {
					line = getItemLine();
					addView(line);
				}
				line.addView(getItem(packagesName[i]));

				// Counts one impression for each entry that FamilyItemStore.findItem knows and for
				// which AppUtil.isNotInstalled returns false. For each, it inserts an event row
				// with 0 in the slot where recordClickEvent passes 1.
				if (!show && show == false) {
					String packageName = packagesName[i];
					NqFamilyItem familyItem = FamilyItemStore
							.findItem(packageName);
					if (familyItem != null
							&& !AppUtil.isNotInstalled(getContext(),
									familyItem.getPackageName())) {
						eventDBAdapter.insert(
								familyItem.getCampaignId(),
								familyItem.getCampaignType(), 0, 0,
								familyItem.getAppName(),
								AppUtil.getDeviceId(getContext()));
						showCount++;
					}
				}
			}

			// An odd count leaves the last row half full. A filler cell from getItem("") keeps the
			// last item at half width, as with [c] plus filler.
			if (packagesName.length % 2 != 0) {
				if (line != null) {
					line.addView(getItem(""));
				}
			}
			// One analytics event carries the total, so two matching entries send the value 2; if
			// none match, nothing is sent.
			if (show == false && showCount > 0) {
				Analytics.getInstance().track(
						getContext(),
						new AnalyticsEvent("Ad Impressions",
								"NQ Family App Ad Show", null,
								Long.valueOf(showCount)));
				show = true;
			}
		}
		addView(getBottomBg());
	}

	/**
	 * Looks for nqfamily/config_<language>.json, opening the asset only to test that it exists and
	 * closing it at once; if it cannot be opened, nqfamily/config.json is used. The reader is
	 * built once and cached. Any exception is printed and leaves reader unchanged, which is null
	 * on the first call.
	 */
	private ConfigReader getConfig() {
		try {
			if (reader == null) {
				String configFileName = String.format("nqfamily/config_%s.json", AppUtil.getLanguage(), AppUtil.getCountry());
				InputStream configStream = AppUtil.openAsset(configFileName);
				if(configStream == null) {
					configFileName = "nqfamily/config.json";
				} else {
					configStream.close();
				}
				reader = new ConfigReader(configFileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reader;
	}
	
	private int dp(float value) {
		return AppUtil.dpToPx(getContext(), value);
	}
			
	/**
	 * Builds one cell: the ProgressIcon on the left and the app name beside it. Any exception,
	 * such as a key missing from the config, is printed. The RelativeLayout is then returned as
	 * far as it was built, instead of failing the whole view.
	 */
	public ViewGroup getItem(String packageName) {
		RelativeLayout layout = new RelativeLayout(getContext());
		try {
			String buttonIconName = "nqfamily/ic/" + reader.getString(packageName
					+ ".buttonIcon");
			String appName = reader.getString(packageName + ".appName");
			// Weight 1 in the row's horizontal LinearLayout makes the two cells share the row
			// width equally.
			layout.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dp(44), 1));

			ProgressIcon progressIcon = new ProgressIcon(getContext(), null, buttonIconName);
			RelativeLayout.LayoutParams icon_param = new RelativeLayout.LayoutParams(
					dp(28), dp(28));
			icon_param.setMargins(0, 0, dp(8), 0);
			icon_param.addRule(RelativeLayout.ALIGN_LEFT);
			icon_param.addRule(RelativeLayout.CENTER_VERTICAL);

			progressIcon.setLayoutParams(icon_param);
			// The title's RIGHT_OF rule uses this id to place the title beside the icon; the id
			// only has to be unique within this cell.
			progressIcon.setId(12345);
			// The map and the download listener are keyed by the config's package value, not the
			// display key, because clickItem and the callbacks look icons up by that name.
			String packageNameJson = reader.getItemObject(packageName).getString("package");
			if(!TextUtils.isEmpty(packageNameJson)) {
				mProgressIcons.put(packageNameJson, progressIcon);
				DownloadManager.getInstance(getContext(), packageNameJson).addListener(packageNameJson, this);
			}

			TextView title = new TextView(getContext());
			RelativeLayout.LayoutParams title_param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			title_param.addRule(RelativeLayout.RIGHT_OF, progressIcon.getId());
			title.setLayoutParams(title_param);
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setTextColor(android.graphics.Color.parseColor("#3c3c3c"));
			title.setTextSize(16);
			title.setText(appName);
			
			layout.addView(progressIcon);
			layout.addView(title);

			// The item JSON is captured here so the click handler does not read the config again.
			final JSONObject item = reader.getItemObject(packageName);
			layout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					clickItem(item);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

	/**
	 * Returns a horizontal white row with 16dp side padding; the constructor adds getItem cells to
	 * it.
	 */
	public LinearLayout getItemLine() {
		LinearLayout layout = new LinearLayout(getContext());
		LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp(44));
		layoutParam.setMargins(0, 0, 0, 0);
		layout.setOrientation(HORIZONTAL);
		layout.setPadding(dp(16), 0, dp(16), 0);
		layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		return layout;
	}

	/**
	 * Header row with the config's common.title text in 12sp grey, and a 2px light grey line
	 * filling the rest of the row.
	 */
	@SuppressLint("ResourceAsColor")
	public LinearLayout getTitle() {
		String text = reader.getString("common.title");
		LinearLayout titleLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp(28));
		params.setMargins(0, dp(8), 0, 0);
		titleLayout.setLayoutParams(params);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		titleLayout.setPadding(dp(16), 0, dp(16), 0);

		TextView titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setLayoutParams(titleParam);
		titleView.setText(text);
		titleView.setTextSize(12);
		titleView.setTextColor(Color.parseColor("#ff616161"));

		View bottomView = new View(getContext());
		LinearLayout.LayoutParams bottomViewParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		bottomViewParam.setMargins(dp(8), dp(13), 0, 0);
		bottomView.setLayoutParams(bottomViewParam);
		bottomView.setBackgroundColor(Color.parseColor("#ffeaeaea"));//EAEAEA

		titleLayout.addView(titleView);
		titleLayout.addView(bottomView);
		return titleLayout;
	}

	/**
	 * Chooses one of three paths by install and download state. Any exception, including a missing
	 * JSON field, is logged, and the click does nothing more.
	 */
	final void clickItem(JSONObject item) {
		try {
			String packageName = item.getString("package");
			if (!TextUtils.isEmpty(packageName)
					&& AppUtil.isInstalled(getContext(), packageName)) {
				try {
					// Tries the activity named by mainActivity first, passing this app's package
					// as nq_xp_referrer. If that start throws, openAppDefault falls back to the
					// package's launcher activity.
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, item
							.getString("mainActivity")));
					intent.putExtra("nq_xp_referrer",
							getContext().getPackageName());
					getContext().startActivity(intent);
					LogUtil.logInfo("open configured activity");
				} catch (Exception e) {
					LogUtil.logInfo("open configured failed,open main activity");
					openAppDefault(packageName);
				}
				
				// Once the app is installed, its icon returns to STOP and the <storage
				// dir>/<package>.temp file is deleted.
				ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
				if(progressIcon != null) {
					progressIcon.setStatus(Status.STOP);
				}
				File file = new File(StorageDirs.getStorageDir(getContext()).getPath() + "/" + packageName + ".temp");
				file.delete();
			} else {
				ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
				// An icon in PAUSE or DOWNLOADING means a download already exists, so the click
				// goes to DownloadManager instead of opening the dialog.
				if(progressIcon != null && progressIcon.getStatus() != Status.STOP) {
					onClickApkDownloadItem(packageName);
				} else {
					// A local APK path from ApkUtil.getApkPath leads to the dialog with
					// InstalledAppClickListener. Otherwise a network is needed before the
					// NotInstalledClickListener dialog opens. A click event is recorded only when
					// a dialog is shown.
					String apkLocalPath = ApkUtil.getApkPath(packageName, getContext());
					if(apkLocalPath != null) {
						openDialog(item, new InstalledAppClickListener(this, packageName, apkLocalPath));
						recordClickEvent(packageName);
					} else {
						if(!AppUtil.isNetworkAvailable(getContext())){
							Toast.makeText(getContext(), ResourceStringUtil.getString(null, "network_timeout"), Toast.LENGTH_SHORT).show();
						}
						else { 
							openDialog(item, new NotInstalledClickListener(this, packageName));
							recordClickEvent(packageName);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	/**
	 * True only for a non-empty path to an existing, non-empty regular file that
	 * ApkUtil.isApkValid accepts. Any other existing path is deleted, so it is not picked up
	 * again.
	 */
	private boolean isApkFileValid(String apkPath) {
		boolean isValid = false;
		if(!TextUtils.isEmpty(apkPath)) {
			File apkFile = new File(apkPath);
			if(apkFile.exists() && !apkFile.isDirectory() && apkFile.length() != 0 && ApkUtil.isApkValid(getContext(), apkPath)) {	
				isValid = true;
			}
			else {
				try {
					apkFile.delete();
				} catch (Exception e) {
				}
			}
		}
		
		return isValid;
	}
	
	/**
	 * Resolves the first launcher activity in pkgName and starts it with the same referrer extra.
	 * Only NameNotFoundException is caught here. For a package without a launcher activity, next()
	 * throws, and in clickItem that reaches the outer catch and is logged.
	 */
	private void openAppDefault(String pkgName) {
		try {

			PackageInfo info = getContext().getPackageManager()
					.getPackageInfo(pkgName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(info.packageName);
			ResolveInfo resolveInfo = getContext().getPackageManager()
					.queryIntentActivities(resolveIntent, 0).iterator().next();
			if (resolveInfo != null) {
				String packageName = resolveInfo.activityInfo.packageName;
				String className = resolveInfo.activityInfo.name;

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				intent.putExtra("nq_xp_referrer",
						getContext().getPackageName());
				getContext().startActivity(intent);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a ConfirmDialogView with the icon and name, the description, the tip and a
	 * common.confirm button. The button's listener is a DialogConfirmListener that wraps the given
	 * listener and the dialog. The Google Play icon shows only when AppUtil.isGooglePlayAvailable
	 * is true. Only a JSONException from a missing item field is caught, and then no dialog is
	 * shown.
	 */
	private void openDialog(JSONObject item, OnClickListener onClickListener) {
		try {
			boolean isGp = AppUtil.isGooglePlayAvailable(getContext());
			ConfirmDialogView layout = new ConfirmDialogView(getContext(), null);
			Dialog dialog = new Dialog(getContext());
			layout.addView(layout.createIconRow(
					AppUtil.loadDrawable("nqfamily/ic/"
							+ item.getString("appIcon")),
					item.getString("appName")));
			layout.addView(layout.createMessage(item.getString("appDesc")));
			layout.addView(layout.createTip(item.getString("appTip")));

			layout.addView(layout.createButtonRow(reader.getString("common.confirm"),
					!isGp, new DialogConfirmListener(this, dialog, onClickListener)));
			// Must come before the content is set, because Android rejects window features
			// requested afterwards.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.getWindow().setContentView(layout);
			WindowManager wm = (WindowManager) this.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// The dialog takes 80% of the display width, so 1080 px gives 864 px; its height wraps
			// the content.
			int width = (int) (wm.getDefaultDisplay().getWidth() * 0.80);
			dialog.getWindow().setLayout(width,
					LayoutParams.WRAP_CONTENT);
			dialog.show();
		} catch (JSONException e) {
			LogUtil.logException(e);
		}
	}
	
	/**
	 * Records a click only for items that FamilyItemStore.lookupItem finds. It writes an event row
	 * with 1 where the constructor's impression insert passes 0, a click row, and an Ad Clicks
	 * analytics event.
	 */
	private void recordClickEvent(String packageName) {
		NqFamilyItem item = FamilyItemStore.lookupItem(packageName);
		if (item != null) {
			eventDBAdapter.insert(item.getCampaignId(),
					item.getCampaignType(), 1, 0, item.getAppName(),
					AppUtil.getDeviceId(getContext()));

			clickDBAdapter.insert(item);

			Analytics.getInstance().track(
					getContext(),
					new AnalyticsEvent("Ad Clicks",
							"NQ Family App Ad Click", item.getAppName(),null));
		}
	}
	
	/**
	 * Hands the package to its DownloadManager instance; progress then reaches the icon through
	 * the DownloadListener callbacks.
	 */
	final void onClickApkDownloadItem(String packageName) {
		DownloadManager downloadManager = DownloadManager.getInstance(getContext(),  packageName);
		downloadManager.startDownload(packageName);
	}
	
	/**
	 * Integer percent, e.g. 512 of 2048 gives 25. An unknown total (0 or less) gives 0.
	 */
	private int getProgress(int current, int total) {
		return total <= 0 ? 0 : (int) (current * 100L / total);
	}
	
	/**
	 * Restores icon state on every attach; by then the constructor has filled mProgressIcons
	 * through getItem.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setProgressIconState();
	}
	
	/**
	 * A saved value of -1, or no saved value, leaves the icon at STOP. Otherwise, if
	 * DownloadManager still lists the package among its downloads, the icon shows DOWNLOADING. If
	 * not, but ApkUtil has an unfinished download record, it shows PAUSE. Both cases reuse the
	 * saved percent, such as 40.
	 */
	private void setProgressIconState() {
	    Iterator iter = mProgressIcons.entrySet().iterator();
	    while(iter.hasNext()) {
	    	Map.Entry entry = (Map.Entry)iter.next();
	    	String PreferencesKey = PREFERENCES_KEY_PREFIX + "_" + entry.getKey();
	    	int progress = (int) PrefStore.getInstance(getContext()).getLong(PreferencesKey, -1);
	    	if(progress >= 0) {
	    		if(DownloadManager.getInstance(getContext(), (String) entry.getKey()).getDownloads().get((String) entry.getKey()) != null) {
	    			((ProgressIcon) entry.getValue()).setStatus(Status.DOWNLOADING);
	    			((ProgressIcon) entry.getValue()).setProgress(progress);
	    		} else {
	    			ApkDownloadItem item = ApkUtil.getDownloadItem(getContext(),  ApkUtil.getDownloadKey((String) entry.getKey()) );
	    			if(item != null && !item.downloadComplete) {
	    				((ProgressIcon) entry.getValue()).setStatus(Status.PAUSE);
		    			((ProgressIcon) entry.getValue()).setProgress(progress);
	    			}
	    		}
	    	}
	    }
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Saving comes before the upload. Both run on every detach, but uploadEvent acts only the
		// first time.
		saveProgressIconState();
		uploadEvent();
	} 
	
	private void saveProgressIconState() {
	    Iterator iter = mProgressIcons.entrySet().iterator();
	    while(iter.hasNext()) {
	    	Map.Entry entry = (Map.Entry)iter.next();
	    	String PreferencesKey = PREFERENCES_KEY_PREFIX + "_" + entry.getKey();
	    	// STOP is stored as -1 so setProgressIconState skips it; other states store the
	    	// current percent. For example, DOWNLOADING at 40 writes 40 under
	    	// NqFamilyView_apkDownload_Progress_<package>.
	    	int progress = ((ProgressIcon) entry.getValue()).getStatus().equals(Status.STOP) ? -1 : ((ProgressIcon) entry.getValue()).getProgress();
	    	PrefStore.getInstance(getContext()).putInt(PreferencesKey,  progress);
	    }
	}
	
	private void uploadEvent() {
		LogUtil.logInfo("NqFamily isUploaded:" + isUploaded);
		if(!isUploaded) {
			LogUtil.logInfo("NqFamily Execute upload event task");
			EventUploader.upload(getContext(), true, null);
			isUploaded = true;
		}
	}

	@Override
	public void onDownloadLackSpace(String packageName) {
		// Resetting the icon to STOP means a later click opens the dialog again instead of
		// resuming.
		Toast.makeText(getContext(), ResourceStringUtil.getString(null, "download_app_lackspace"), Toast.LENGTH_SHORT).show();
		
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.STOP);
		}
	}

	@Override
	public void onDownloadStarting(String packageName) {
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.DOWNLOADING);
		}
	}

	/**
	 * Waiting looks the same as downloading, so a click while queued goes to DownloadManager and
	 * not to the dialog.
	 */
	public void onDownloadWaiting(String packageName) {
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.DOWNLOADING);
		}
	}

	@Override
	public void onDownloadPaused(String packageName) {
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.PAUSE);
		}
	}

	@Override
	public void onDownloadCancel(String packageName) {
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.STOP);
		}
	}

	@Override
	public void onDownloadFailed(String packageName) {
		// The toast depends on the network: one message with a connection, network_timeout
		// without. Either way the icon goes back to STOP.
		if(AppUtil.isNetworkAvailable(getContext())) {
			Toast.makeText(getContext(), ResourceStringUtil.getString(null, "downloadcoins_empty_tip1"), Toast.LENGTH_SHORT).show();	
	    } else {
	    	Toast.makeText(getContext(), ResourceStringUtil.getString(null, "network_timeout"), Toast.LENGTH_SHORT).show();	
	    }
		
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.STOP);
		}
	}

	@Override
	public void onDownloadSuccess(String packageName, String filePath) {
		// The icon is cleared to STOP at 0 before the install, so it looks idle whether or not the
		// file proves valid. isApkFileValid deletes a bad file, and only a valid one reaches
		// AppUtil.installApk.
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			progressIcon.setStatus(Status.STOP);
			progressIcon.setProgress(0);
		}
		
		if(isApkFileValid(filePath)) {
			AppUtil.installApk(getContext(), filePath);
		} else {
			LogUtil.logInfo("apk file:" + filePath + " is empty,make toast");
			Toast.makeText(getContext(), ResourceStringUtil.getString(null, "downloadcoins_empty_tip1"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDownloadUpdate(String packageName, int downloadedBytes, int totalBytes) {
		ProgressIcon progressIcon = (ProgressIcon) mProgressIcons.get(packageName);
		if(progressIcon != null) {
			// Status is set on every update, so an icon restored as PAUSE switches to DOWNLOADING
			// once bytes arrive. A value of 100 makes ProgressIcon.setProgress switch it to STOP.
			progressIcon.setStatus(Status.DOWNLOADING);
			progressIcon.setProgress(getProgress(downloadedBytes, totalBytes)); 
		}
	}
	
	/**
	 * Builds the 5dp strip under the list from the nqfamily/bt.png asset; the stream is closed
	 * once it has been decoded.
	 */
	private View getBottomBg() {
		ImageView bottomBgImageView = new ImageView(getContext());
		InputStream bgStream = AppUtil.openAsset("nqfamily/bt.png");
		BitmapDrawable bottomDrawable = new BitmapDrawable(
				BitmapFactory.decodeStream(bgStream));
		if (bgStream != null) {
			try {
				bgStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bottomBgImageView.setBackgroundDrawable(bottomDrawable);
		bottomBgImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp(5)));
		return bottomBgImageView;
	}
}
