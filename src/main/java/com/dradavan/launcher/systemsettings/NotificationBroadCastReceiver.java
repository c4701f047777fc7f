/*
 * Handles the broadcasts fired by the buttons of the switch notification. Each action toggles one
 * system setting through SystemSwitchUtils, and the notification is then rebuilt with that action
 * so its icons match. The "more" action instead opens the SystemSwitch activity. Nothing runs
 * unless SwitchNotification.isVisible is true and AppUtils.isInForegroundElsewhere returns false
 * for this package.
 */
package com.dradavan.launcher.systemsettings;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.dradavan.launcher.R;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Preferences;
import com.dradavan.utils.SystemSwitchUtils;

public class NotificationBroadCastReceiver extends BroadcastReceiver {

	/**
	 * These strings must equal the actions SwitchNotification puts in its PendingIntents, or a tap
	 * matches no branch.
	 */
	private static String torchAction = "com.dradavan.torch";
	private static String airplaneModeAction = "com.dradavan.airplaneMode";
	private static String dataAction = "com.dradavan.data";
	private static String wifiAction = "com.dradavan.wifi";
	private static String ringtoneAction = "com.dradavan.ringtone";
	private static String moreAction = "com.dradavan.more";

	private void openSwitchPanel(Context context) {
		Intent intent = new Intent(context, SystemSwitch.class);
		// A receiver's Context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		SwitchNotification.collapseStatusBar(context);
	}

	@SuppressLint("ShowToast")
	private void handleAction(Context context, Intent intent) {
		
		String action = intent.getAction();

		if (torchAction.equals(action)) {

			if (!SystemSwitchUtils.hasFlashFeature(context)) {
				Toast.makeText(context,
						context.getResources()
								.getString(R.string.no_flashlight),
						Toast.LENGTH_SHORT).show();
				// Returning here skips the notification refresh at the end, since nothing was
				// toggled.
				return;

			} else {
				
				if(SystemSwitchUtils.flashlightOn){
					SystemSwitchUtils.turnOffFlashlight(context);

				}else{

					SystemSwitchUtils.turnOnFlashlight(context);
				}
			}

		} else if (airplaneModeAction.equals(action)) {

			SystemSwitchUtils.toggleAirplaneMode(context);

			// The panel is collapsed after an airplane toggle only on JELLY_BEAN_MR1 and later,
			// and after a data toggle only on LOLLIPOP and later.
			if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				SwitchNotification.collapseStatusBar(context);

		} else if (dataAction.equals(action)) {

			
			// Mobile data is left alone while airplane mode is on, and the notification is not
			// refreshed.
			if (SystemSwitchUtils.isAirplaneModeOn(context)) {
				return;
			}

			SystemSwitchUtils.toggleMobileData(context);

			
			if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP){
				SwitchNotification.collapseStatusBar(context);
			}

		} else if (wifiAction.equals(action)) {

			// Any running hotspot is turned off before Wi-Fi is toggled.
			if (SystemSwitchUtils.isWifiApEnabled(context)) {
				SystemSwitchUtils.disableWifiAp(context);
			}
			
			SystemSwitchUtils.toggleWifi(context);
		
		} else if (ringtoneAction.equals(action)) {

			SystemSwitchUtils.toggleRingerMode(context);
		}

		SwitchNotification swNotification = new SwitchNotification(context);
		
		// Runs for every action that reaches this point, including one matching no branch; the
		// stored flag counts as true when it was never written.
		if(Preferences.getBoolean(context, "isNotificationShowing",true))
		swNotification.showNotification(action);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(AppUtils.isInForegroundElsewhere(context, context.getPackageName())){
			
			return;
		}
		
		if(!SwitchNotification.isVisible){
			
			return;
		}
		
		if (moreAction.equals(intent.getAction())) {

			openSwitchPanel(context);

		} else {

			handleAction(context, intent);
		}

	}
}
