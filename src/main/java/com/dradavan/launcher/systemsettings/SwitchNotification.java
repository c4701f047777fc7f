/*
 * Builds and posts the ongoing notification with torch, airplane, mobile data, Wi-Fi, ringer and
 * "more" buttons. showNotification reads the current state of each setting, draws it into
 * RemoteViews and wires each button to a broadcast that NotificationBroadCastReceiver handles; the
 * receiver then calls showNotification again with the tapped action. The static isVisible and
 * notification fields are shared by every instance, and the "isNotificationShowing" preference
 * decides whether refreshes from the receiver and SettingsObserver repost it. startObserving must
 * be called before setting changes made elsewhere reach the notification.
 */
package com.dradavan.launcher.systemsettings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.dradavan.launcher.Launcher;
import com.dradavan.launcher.PriorityServices;
import com.dradavan.launcher.R;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Preferences;
import com.dradavan.utils.SystemSwitchUtils;

import java.lang.reflect.Method;

public class SwitchNotification {

	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Static, so the latest built notification is reachable without an instance; each
	 * showNotification overwrites it.
	 */
	public static Notification notification;
	private RemoteViews remoteViews;
	/**
	 * True once posted and false after cancel or dismiss; NotificationBroadCastReceiver ignores
	 * every tap while it is false.
	 */
	public static boolean isVisible = false;
	/**
	 * One fixed id, so every showNotification replaces the same entry and cancel removes it.
	 */
	public static int notificationId = 201;
	private static String torchAction = "com.dradavan.torch";
	private static String airplaneModeAction = "com.dradavan.airplaneMode";
	private static String dataAction = "com.dradavan.data";
	private static String wifiAction = "com.dradavan.wifi";
	private static String ringtoneAction = "com.dradavan.ringtone";
	private static String moreAction = "com.dradavan.more";
	/**
	 * Also broadcast by SystemSwitch after its Wi-Fi row is tapped; showNotification has its own
	 * branch for this action.
	 */
	private static String systemSwitchWifiAction = "con.dradavan.systemswitch.wifi";

	/**
	 * Broadcast whenever the Wi-Fi label is filled with the connected SSID; SystemSwitch includes
	 * it in its intent filter.
	 */
	private String apNameAction = "com.dradavan.ap.name";

	private SettingsObserver settingsObserver;
	/**
	 * Action of the latest showNotification call; SettingsObserver passes it back when redrawing
	 * after a setting change.
	 */
	String lastAction;

	public static void collapseStatusBar(Context context) {
		Method collapse;
		try {
			// The status bar service is looked up by name and its collapse method is found by
			// reflection; any failure is printed and ignored, leaving the panel as it was.
			Object statusBarService = context.getSystemService("statusbar");
			// The status bar service renamed its collapse method after API 16
			if (AppUtils.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN) {
				collapse = statusBarService.getClass().getMethod("collapse");
			} else {
				collapse = statusBarService.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SwitchNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The observer is created here but registers nothing until startObserving.
		settingsObserver = new SettingsObserver(this, new Handler(), context);
	}

	public void showNotification(String action) {

		lastAction = action;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify);

		remoteViews.setImageViewResource(R.id.notifyMoreRow,
				R.drawable.ic_notifymore);

		// On GINGERBREAD and older the whole toggle layout is hidden and none of the state checks
		// below run, though the button intents are still attached.
		if (AppUtils.getSdkVersion() <= Build.VERSION_CODES.GINGERBREAD) {

			remoteViews.setViewVisibility(R.id.notifyTogleLayout, View.GONE);

		} else {

			remoteViews.setViewVisibility(R.id.notifyTogleLayout, View.VISIBLE);

			if (SystemSwitchUtils.isAirplaneModeOn(context)) {
				remoteViews.setImageViewResource(R.id.notifyAirplaneRow,
						R.drawable.ic_switchtoggle_on);
			} else {
				remoteViews.setImageViewResource(R.id.notifyAirplaneRow,
						R.drawable.ic_switchtoggle_off);
			}

			if (SystemSwitchUtils.invokeConnectivityBoolean(context,
					"getMobileDataEnabled")) {

				remoteViews.setImageViewResource(R.id.notifyMobiledataRow,
						R.drawable.ic_mobiledata_toggle_on);

				// Data shows off while airplane mode is on, even when the data setting reports
				// enabled.
				if (SystemSwitchUtils.isAirplaneModeOn(context)) {
					remoteViews.setImageViewResource(R.id.notifyMobiledataRow,
							R.drawable.ic_mobiledata_toggle_off);
				}

			} else {

				remoteViews.setImageViewResource(R.id.notifyMobiledataRow,
						R.drawable.ic_mobiledata_toggle_off);
			}

			if (SystemSwitchUtils.isWifiEnabled(context)) {

				remoteViews.setImageViewResource(R.id.notifyWifiRow,
						R.drawable.ic_toggle_wifi_on);

				// With Wi-Fi on but no network available the label falls back to the Wi-Fi title;
				// with a network available but Wi-Fi not connected, the label is not changed here.
				if (SystemSwitchUtils.isNetworkAvailable(context)) {

					if (SystemSwitchUtils.isWifiConnectedAndAvailable(context)) {

						remoteViews.setTextViewText(R.id.notifyWifiTextRow,
								SystemSwitchUtils.getWifiSsid(context));
						context.sendBroadcast(new Intent(apNameAction));

					}

				} else {

					remoteViews.setTextViewText(
							R.id.notifyWifiTextRow,
							context.getResources().getString(
									R.string.page_wifi_title));
				}

			} else {

				remoteViews.setImageViewResource(R.id.notifyWifiRow,
						R.drawable.ic_toggle_wifi_off);

				remoteViews.setTextViewText(R.id.notifyWifiTextRow, context
						.getResources().getString(R.string.page_wifi_title));
			}

			if (SystemSwitchUtils.isRingerNormal(context)) {
				remoteViews.setImageViewResource(R.id.notifyRingtoneRow,
						R.drawable.ic_ringtone_on);
			} else {
				remoteViews.setImageViewResource(R.id.notifyRingtoneRow,
						R.drawable.ic_ringtone_off);
			}

			if (SystemSwitchUtils.flashlightOn) {
				remoteViews.setImageViewResource(R.id.notifyTorchRow,
						R.drawable.ic_torch_on);
			} else {
				remoteViews.setImageViewResource(R.id.notifyTorchRow,
						R.drawable.ic_torch_off);
			}

			// Overrides any label set above: the SSID when connected, otherwise the plain "wifi"
			// string.
			if (SystemSwitchUtils.isWifiConnectedAndAvailable(context)) {
				remoteViews.setTextViewText(R.id.notifyWifiTextRow,
						SystemSwitchUtils.getWifiSsid(context));
			} else {
				remoteViews.setTextViewText(R.id.notifyWifiTextRow,
						context.getString(R.string.wifi));
			}

			// For a Wi-Fi tap, SystemSwitchUtils.wifiToggled picks the icon, and the off case also
			// resets the label to the Wi-Fi title.
			if (wifiAction.equals(action)) {
				if (SystemSwitchUtils.wifiToggled) {
					remoteViews.setImageViewResource(R.id.notifyWifiRow,
							R.drawable.ic_toggle_wifi_on);
				} else {
					remoteViews.setImageViewResource(R.id.notifyWifiRow,
							R.drawable.ic_toggle_wifi_off);
					remoteViews.setTextViewText(R.id.notifyWifiTextRow,
							context.getResources().getString(
									R.string.page_wifi_title));
				}
			}

			if (systemSwitchWifiAction.equals(action)) {
				remoteViews.setImageViewResource(R.id.notifyWifiRow,
						R.drawable.ic_toggle_wifi_off);
				remoteViews.setTextViewText(R.id.notifyWifiTextRow, context
						.getResources().getString(R.string.page_wifi_title));

			}

			remoteViews.setTextViewText(R.id.notifyTorch,
					context.getString(R.string.torch));
			remoteViews.setTextViewText(R.id.notifyAirplane,
					context.getString(R.string.airplaneMode));
			remoteViews.setTextViewText(R.id.notifyMobiledata,
					context.getString(R.string.mobile_data));
			remoteViews.setTextViewText(R.id.notifyRingtone,
					context.getString(R.string.ringtone));
			remoteViews.setTextViewText(R.id.notifyMore,
					context.getString(R.string.more));

			// This last block decides the Wi-Fi icon over every branch above: on when wifiToggled
			// is true or isWifiEnabled reports true, off only when both are false.
			if (SystemSwitchUtils.wifiToggled) {
				remoteViews.setImageViewResource(R.id.notifyWifiRow,
						R.drawable.ic_toggle_wifi_on);
			} else {
				remoteViews.setImageViewResource(R.id.notifyWifiRow,
						R.drawable.ic_toggle_wifi_off);

				if (SystemSwitchUtils.isWifiEnabled(context)) {
					remoteViews.setImageViewResource(R.id.notifyWifiRow,
							R.drawable.ic_toggle_wifi_on);
				}

			}

		}

		// Request codes 1 to 7 are distinct and each intent has its own action, so every button
		// gets its own PendingIntent; FLAG_UPDATE_CURRENT reuses a matching one instead of
		// creating another.
		Intent intentToggleTorch = new Intent(torchAction);
		PendingIntent toggleTorchPendingIntent = PendingIntent.getBroadcast(
				context, 1, intentToggleTorch,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyTorchLayout,
				toggleTorchPendingIntent);

		Intent intentToggleAirplane = new Intent(airplaneModeAction);
		PendingIntent toggleAirplanePendingIntent = PendingIntent.getBroadcast(
				context, 2, intentToggleAirplane,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyAirplaneLayout,
				toggleAirplanePendingIntent);

		Intent intentToggleMobileData = new Intent(dataAction);
		PendingIntent toggleDataPendingIntent = PendingIntent.getBroadcast(
				context, 3, intentToggleMobileData,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyMobiledataLayout,
				toggleDataPendingIntent);

		Intent intentToggleWifi = new Intent(wifiAction);
		PendingIntent toggleWifiPendingIntent = PendingIntent.getBroadcast(
				context, 4, intentToggleWifi,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyWifiLayout,
				toggleWifiPendingIntent);

		Intent intentToggleRingtone = new Intent(ringtoneAction);
		PendingIntent toggleRingtonePendingIntent = PendingIntent.getBroadcast(
				context, 5, intentToggleRingtone,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyRingtoneLayout,
				toggleRingtonePendingIntent);

		Intent intentToggleMore = new Intent(moreAction);
		PendingIntent toggleMorePendingIntent = PendingIntent.getBroadcast(
				context, 6, intentToggleMore,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notifyMoreLayout,
				toggleMorePendingIntent);

		
		// Tapping the notification outside its buttons opens Launcher in a new task.
		Intent notifyIntent = new Intent(context, Launcher.class);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 7, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		

		// setWhen gets a constant, so the shown time stays the same across refreshes.
		mBuilder.setContent(remoteViews)
				.setContentIntent(notifyPendingIntent)
				.setWhen(1234567890l).setPriority(128)
				.setOngoing(true).setSmallIcon(R.drawable.dradavan_notification_launcher);

		notification = mBuilder.build();
		// Assigning flags replaces whatever flags the builder set, leaving only
		// FLAG_ONGOING_EVENT.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(notificationId, notification);
		isVisible = true;
		// PriorityServices is started with 1 after posting and with 2 after cancelling or
		// dismissing.
		Intent serviceIntent = PriorityServices.createIntent(context, 1);
		context.startService(serviceIntent);
		
	}
	
	
	public void setNotificationShowing(boolean isShowing){
		
		// Persisted flag read by NotificationBroadCastReceiver and SettingsObserver before each
		// refresh; it counts as true when never stored.
		Preferences.putBoolean(context, "isNotificationShowing", isShowing);
		
	}
	
	
	public boolean isNotificationShowing(){
		
		return Preferences.getBoolean(context, "isNotificationShowing",true);
	}

	/**
	 * Removes the notification and also stores the showing flag as false, so SettingsObserver
	 * redraws stop too; the flag is written only when notificationManager is not null.
	 */
	public void cancelNotification() {

		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
			Intent serviceIntent = PriorityServices.createIntent(context, 2);
			context.startService(serviceIntent);
			Preferences.putBoolean(context, "isNotificationShowing",false);
			isVisible = false;
			
		}
	}
	
	
	/**
	 * Removes the notification like cancelNotification but keeps the stored flag, so a later
	 * SettingsObserver redraw can repost it.
	 */
	public void dismissNotification() {

		if (notificationManager != null) {
			
			notificationManager.cancel(notificationId);
			isVisible = false;
			Intent serviceIntent = PriorityServices.createIntent(context, 2);
			context.startService(serviceIntent);

			
		}
	}
	
	

	public void startObserving() {
		settingsObserver.registerObservers();
	}

	/**
	 * Drops both content observer registrations; any exception from unregistering is caught and
	 * printed in SettingsObserver.
	 */
	public void stopObserving() {
		settingsObserver.unregisterObservers();
	}

}
