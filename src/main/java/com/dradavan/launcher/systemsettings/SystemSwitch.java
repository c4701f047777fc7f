/*
 * Full-screen panel of system toggles, opened from the notification's "more" button. onCreate
 * binds the rows, icons and labels, builds a SwitchRow per toggle from the state at that moment
 * and paints them. onResume registers SystemStateReceiver with the filter from initIntentFilter,
 * starts SettingsWatcher and StateWatcher and repaints, and onPause undoes those registrations.
 * All taps go to onClick, which switches on the view id and calls SystemSwitchUtils; field names
 * and layout ids differ, for example airplaneModeRow is the view with id wifiRow, so the cases
 * follow the ids.
 */
package com.dradavan.launcher.systemsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavan.launcher.R;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Logger;
import com.dradavan.utils.SystemSwitchUtils;
import com.dradavan.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class SystemSwitch extends Activity implements View.OnClickListener {

	/**
	 * Platform broadcast actions written out as literal strings; initIntentFilter registers them
	 * together with this app's own actions.
	 */
	static String wifiStateAction = "android.net.wifi.WIFI_STATE_CHANGED";
	static String wifiStateChangeAction = "android.net.wifi.STATE_CHANGE";
	static String bluetoothStateAction = "android.bluetooth.adapter.action.STATE_CHANGED";
	static String airplaneModeAction = "android.intent.action.AIRPLANE_MODE";
	static String anyDataStateAction = "android.intent.action.ANY_DATA_STATE";
	static String ringerModeAction = "android.media.RINGER_MODE_CHANGED";
	static String torchAction = "com.dradavan.torch";
	private static String flashlightAction = "com.dradavan.flashlight";
	static String wifiAction = "com.dradavan.wifi";
	/**
	 * Broadcast after the Wi-Fi row is toggled here; SwitchNotification has a branch for the same
	 * string.
	 */
	private static String systemSwitchWifiAction = "con.dradavan.systemswitch.wifi";

	private LinearLayout airplaneModeRow;
	private LinearLayout mobileDataRow;
	private LinearLayout wifiNameRow;
	private LinearLayout flashlightRow;
	private LinearLayout ringerRow;
	private LinearLayout vibrateRow;
	private LinearLayout bluetoothRow;
	private LinearLayout rotationRow;
	private LinearLayout hotspotRow;
	private LinearLayout gpsRow;
	private LinearLayout autoBrightnessRow;
	private LinearLayout brightnessLevelRow;
	private LinearLayout settingsRow;
	private LinearLayout appSettingsRow;

	ImageView airplaneModeIcon;
	ImageView mobileDataIcon;
	ImageView wifiNameIcon;
	ImageView flashlightIcon;
	ImageView ringerIcon;
	ImageView vibrateIcon;
	ImageView bluetoothIcon;
	ImageView rotationIcon;
	ImageView hotspotIcon;
	private ImageView gpsIcon;
	ImageView autoBrightnessIcon;
	ImageView brightnessLevelIcon;

	TextView airplaneModeLabel;
	TextView mobileDataLabel;
	TextView wifiNameLabel;
	TextView flashlightLabel;
	TextView ringerLabel;
	TextView vibrateLabel;
	TextView bluetoothLabel;
	TextView rotationLabel;
	TextView hotspotLabel;
	private TextView gpsLabel;
	TextView autoBrightnessLabel;
	TextView brightnessLevelLabel;

	/**
	 * One SwitchRow per toggle, in the order buildItems adds them; updateItemStates paints every
	 * row from this list.
	 */
	private List<SwitchRow> switchItems;
	Context context;
	private IntentFilter intentFilter;
	private SystemStateReceiver systemReceiver;
	private SettingsWatcher settingsObserver;
	private StateWatcher stateObserver;
	String apNameAction = "com.dradavan.ap.name";
	/**
	 * Time the hotspot was last switched on; the Wi-Fi row ignores taps within 3000 ms of it. It
	 * starts at 0, so the first Wi-Fi tap after launch is never blocked.
	 */
	private long lastToggleTime = 0;

	private void initIntentFilter() {

		intentFilter = new IntentFilter();
		intentFilter.addAction(wifiStateAction);
		intentFilter.addAction(bluetoothStateAction);
		intentFilter.addAction(airplaneModeAction);
		intentFilter.addAction(anyDataStateAction);
		intentFilter.addAction(ringerModeAction);
		intentFilter.addAction(wifiStateChangeAction);
		intentFilter.addAction(torchAction);
		intentFilter.addAction(wifiAction);
		intentFilter.addAction(apNameAction);
		
		// Priority 1000 orders this receiver among others only for ordered broadcasts; normal
		// broadcasts ignore it.
		intentFilter.setPriority(1000);

	}

	private void bindViews() {
		// flashlightRow is id RingtoneRow, ringerRow is torchRow, vibrateRow is syncRow,
		// rotationRow is airplaneRow, autoBrightnessRow is rotationRow, brightnessLevelRow is
		// batteryRow, settingsRow is rebootRow and appSettingsRow is shutdownRow.
		airplaneModeRow = (LinearLayout) findViewById(R.id.wifiRow);
		mobileDataRow = (LinearLayout) findViewById(R.id.mobileDataRow);
		wifiNameRow = (LinearLayout) findViewById(R.id.wifiNameRow);
		flashlightRow = (LinearLayout) findViewById(R.id.RingtoneRow);
		ringerRow = (LinearLayout) findViewById(R.id.torchRow);
		vibrateRow = (LinearLayout) findViewById(R.id.syncRow);
		bluetoothRow = (LinearLayout) findViewById(R.id.bluetoothRow);
		rotationRow = (LinearLayout) findViewById(R.id.airplaneRow);
		hotspotRow = (LinearLayout) findViewById(R.id.hotspotRow);
		gpsRow = (LinearLayout) findViewById(R.id.gpsRow);
		autoBrightnessRow = (LinearLayout) findViewById(R.id.rotationRow);
		brightnessLevelRow = (LinearLayout) findViewById(R.id.batteryRow);
		settingsRow = (LinearLayout) findViewById(R.id.rebootRow);
		appSettingsRow = (LinearLayout) findViewById(R.id.shutdownRow);

		// Listeners are attached before the icons and labels are looked up; onClick can only run
		// after onCreate has finished binding them.
		bindClickListeners();

		airplaneModeIcon = (ImageView) findViewById(R.id.wifiIcon);
		mobileDataIcon = (ImageView) findViewById(R.id.mobileDataIcon);
		wifiNameIcon = (ImageView) findViewById(R.id.wifiNameIcon);
		flashlightIcon = (ImageView) findViewById(R.id.ringtoneIcon);
		ringerIcon = (ImageView) findViewById(R.id.torchIcon);
		vibrateIcon = (ImageView) findViewById(R.id.syncIcon);
		bluetoothIcon = (ImageView) findViewById(R.id.bluetoothIcon);
		rotationIcon = (ImageView) findViewById(R.id.airplaneIcon);
		hotspotIcon = (ImageView) findViewById(R.id.hotspotIcon);
		gpsIcon = (ImageView) findViewById(R.id.gpsIcon);
		autoBrightnessIcon = (ImageView) findViewById(R.id.rotationIcon);
		brightnessLevelIcon = (ImageView) findViewById(R.id.batteryIcon);

		airplaneModeLabel = (TextView) findViewById(R.id.wifiLabel);
		mobileDataLabel = (TextView) findViewById(R.id.mobileDataLabel);
		wifiNameLabel = (TextView) findViewById(R.id.wifiNameLabel);
		flashlightLabel = (TextView) findViewById(R.id.RingtoneLabel);
		ringerLabel = (TextView) findViewById(R.id.torchLabel);
		vibrateLabel = (TextView) findViewById(R.id.syncLabel);
		bluetoothLabel = (TextView) findViewById(R.id.bluetoothLabel);
		rotationLabel = (TextView) findViewById(R.id.airplaneLabel);
		hotspotLabel = (TextView) findViewById(R.id.hotspotLabel);
		gpsLabel = (TextView) findViewById(R.id.gpsLabel);
		autoBrightnessLabel = (TextView) findViewById(R.id.rotationLabel);
		brightnessLevelLabel = (TextView) findViewById(R.id.batteryLabel);

		// buildItems must run after every icon and label is bound, since each SwitchRow is given
		// these views.
		buildItems();
		updateItemStates();
	}

	private void updateItemStates() {
		int percent;
		// Each row gets its on or off icon and text color from its SwitchRow, depending on
		// isEnabled.
		for (int i = 0; i < switchItems.size(); i++) {
			if (switchItems.get(i).isEnabled()) {
				switchItems.get(i).getIconView().setImageResource(
						switchItems.get(i).getOnIconRes());
				switchItems.get(i).getLabelView().setTextColor(
						switchItems.get(i).getOnColor());

			} else {
				switchItems.get(i).getIconView().setImageResource(
						switchItems.get(i).getOffIconRes());
				switchItems.get(i).getLabelView().setTextColor(
						switchItems.get(i).getOffColor());

			}
		}
		
		
		// The SSID replaces the label only when Wi-Fi is on and a network is available; otherwise
		// the label keeps its text.
		if(SystemSwitchUtils.isWifiEnabled(context) && SystemSwitchUtils.isNetworkAvailable(context)){
			wifiNameLabel.setText(SystemSwitchUtils.getWifiSsid(context));
		}
		
		// 0.004 × brightness × 100 is 0.4 × brightness truncated to int: a brightness of 128 gives
		// 51, and 255 gives 102, which the next check caps at 100.
		percent = (int) (0.004 * (SystemSwitchUtils.getBrightness(context)) * 100);

		if (percent >= 100)
			percent = 100;

		String language = AppUtils.getLanguage();
		String brightnessLabel = getResources().getString(R.string.brightness);
		// Chinese puts the number after the label with no space, Portuguese and Russian put it
		// before the label with a space, and every other language puts it on a line above the
		// label.
		if ("zh".equals(language)) {
			brightnessLevelLabel.setText(brightnessLabel + percent + "%");
		} else if ("pt".equals(language) || "ru".equals(language)) {
			brightnessLevelLabel.setText(percent + "%" + " " + brightnessLabel);
		} else {
			brightnessLevelLabel.setText(percent + "%" + "\n" + brightnessLabel);
		}

	}

	private void buildItems() {

		// Does nothing until onCreate has created the list.
		if (switchItems != null) {
			switchItems.add(
					new SwitchRow(airplaneModeLabel, airplaneModeIcon, R.drawable.ic_wifi_on,
							R.drawable.ic_wifi_off, SystemSwitchUtils.isAirplaneModeOn(context),
									getResources().getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(new SwitchRow(mobileDataLabel, mobileDataIcon,
					R.drawable.ic_mobiledata_on, R.drawable.ic_mobiledata_off,
					SystemSwitchUtils.invokeConnectivityBoolean(context,
							"getMobileDataEnabled"), getResources()
							.getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)
					));

			switchItems.add(
					new SwitchRow(wifiNameLabel, wifiNameIcon,R.drawable.wifi_network_on,R.drawable.wifi_network_off,SystemSwitchUtils.isWifiEnabled(context),getResources()
				.getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(
					new SwitchRow(flashlightLabel, flashlightIcon,R.drawable.ic_flashlight_off,R.drawable.ic_flashlight_on, 
							SystemSwitchUtils.flashlightOn,getResources().getColor(R.color.switch_text_color_on),
							getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(
					new SwitchRow(ringerLabel, ringerIcon,R.drawable.ic_ringer_on,R.drawable.ic_ringer_off, 
							SystemSwitchUtils.isRingerNormal(context),getResources().getColor(R.color.switch_text_color_on),
							getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(
					new SwitchRow(vibrateLabel, vibrateIcon,R.drawable.ic_sync_on,R.drawable.ic_sync_off,SystemSwitchUtils.isVibrateOn(context),getResources()
				.getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(
					new SwitchRow(bluetoothLabel, bluetoothIcon,R.drawable.ic_bluetooth_on,R.drawable.ic_bluetooth_off,SystemSwitchUtils.isBluetoothEnabled(),getResources()
				.getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)));

			// The rotation row counts as on only when getAutoRotation returns exactly 1.
			switchItems.add(new SwitchRow(rotationLabel,rotationIcon, R.drawable.ic_airplane_on,R.drawable.ic_airplane_off, SystemSwitchUtils.getAutoRotation(context) == 1,
							getResources().getColor(R.color.switch_text_color_on),getResources()
									.getColor(R.color.switch_text_color_off)));

			switchItems.add(new SwitchRow(hotspotLabel, hotspotIcon,R.drawable.wifi_ap_on,R.drawable.wifi_ap_off,SystemSwitchUtils.isWifiApEnabled(context),getResources()
				.getColor(R.color.switch_text_color_on),getResources().getColor(R.color.switch_text_color_off)
				));

			switchItems.add(
					new SwitchRow(gpsLabel, gpsIcon,R.drawable.ic_gps_on,R.drawable.ic_gps_off, 
							SystemSwitchUtils.isGpsEnabled(context),getResources().getColor(R.color.switch_text_color_on),
							getResources().getColor(R.color.switch_text_color_off)));

			switchItems.add(
					new SwitchRow(autoBrightnessLabel, autoBrightnessIcon,R.drawable.ic_rotation_on,R.drawable.ic_rotation_off, 
							SystemSwitchUtils.isAutoBrightness(context),getResources().getColor(R.color.switch_text_color_on),
							getResources().getColor(R.color.switch_text_color_off)));

			// The brightness level row shows on whenever auto brightness is off, the inverse of
			// the row above.
			switchItems.add(
					new SwitchRow(brightnessLevelLabel, brightnessLevelIcon,R.drawable.ic_battery_on,R.drawable.ic_battery_off, 
							!SystemSwitchUtils.isAutoBrightness(context
									),getResources().getColor(R.color.switch_text_color_on),
							getResources().getColor(R.color.switch_text_color_off)
									));
		}
	}


	private void bindClickListeners() {

		airplaneModeRow.setOnClickListener(this);
		mobileDataRow.setOnClickListener(this);
		
		wifiNameRow.setOnClickListener(this);
		flashlightRow.setOnClickListener(this);
		ringerRow.setOnClickListener(this);
		vibrateRow.setOnClickListener(this);
		bluetoothRow.setOnClickListener(this);
		rotationRow.setOnClickListener(this);
		hotspotRow.setOnClickListener(this);
		gpsRow.setOnClickListener(this);
		autoBrightnessRow.setOnClickListener(this);
		brightnessLevelRow.setOnClickListener(this);
		settingsRow.setOnClickListener(this);
		appSettingsRow.setOnClickListener(this);

	}

	/**
	 * Paints one row straight from the given state without touching switchItems; used right after
	 * a toggle to show the new state at once.
	 */
	public void updateItemState(TextView label, ImageView icon,
			boolean isItemOn, int iconResOn, int iconResOff) {

		if (isItemOn) {

			label.setTextColor(getResources().getColor(
					R.color.switch_text_color_on));
			icon.setImageResource(iconResOn);

		} else {

			label.setTextColor(getResources().getColor(
					R.color.switch_text_color_off));
			icon.setImageResource(iconResOff);

		}

	}

	@Override
	public void onBackPressed() {

		// Calling overridePendingTransition right after finish replaces the default exit animation
		// with fade and hold.
		finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.wifiRow:
			
			SystemSwitchUtils.toggleAirplaneMode(context);
			break;
		case R.id.mobileDataRow:
			
			// Mobile data cannot be toggled while airplane mode is on, so the tap is dropped.
			if (SystemSwitchUtils.isAirplaneModeOn(context)) {
				return;
			}else{

				SystemSwitchUtils.toggleMobileData(context);
			}
			break;
		case R.id.wifiNameRow:
			boolean isAPon = SystemSwitchUtils.isWifiApEnabled(context);
			Logger.log("Time" + isAPon);
			// Taps within 3000 ms of enabling the hotspot are ignored: enabling it at t and
			// tapping Wi-Fi at t + 2000 does nothing.
			if (System.currentTimeMillis() - lastToggleTime > 3000) {
				// A running hotspot is switched off and shown as off before Wi-Fi is toggled.
				if (isAPon) {
					SystemSwitchUtils.disableWifiAp(context);
					updateItemState(hotspotLabel, hotspotIcon, false,
							R.drawable.wifi_ap_on, R.drawable.wifi_ap_off);
				}

				if (!SystemSwitchUtils.isNetworkAvailable(context)) {
					wifiNameLabel.setText(context.getResources().getString(
							R.string.page_wifi_title));
					updateItemState(hotspotLabel,
							hotspotIcon, 
							false, R.drawable.wifi_ap_on, R.drawable.wifi_ap_off
							);
				}

				SystemSwitchUtils.toggleWifi(context);
				context.sendBroadcast(new Intent(systemSwitchWifiAction));
				

			}
			
			break;
		case R.id.RingtoneRow:
			if (!SystemSwitchUtils.hasFlashFeature(context)) {
				Toaster.showToast(
						context,
						context.getResources().getString(
								R.string.no_flashlight), true,
						false);
				// Without a flash only the toast is shown; the row is not repainted and no
				// broadcast is sent.
				break;

			} else {

				if (SystemSwitchUtils.flashlightOn) {
					SystemSwitchUtils.turnOffFlashlight(context);

				} else {

					SystemSwitchUtils.turnOnFlashlight(context);
				}
			}

			// flashlightOn is read after the toggle, so the row shows the new state.
			updateItemState(flashlightLabel, flashlightIcon,
					SystemSwitchUtils.flashlightOn, R.drawable.ic_flashlight_off,
					R.drawable.ic_flashlight_on);

		    context.sendBroadcast(new Intent(flashlightAction));
			break;
		case R.id.torchRow:
			
			SystemSwitchUtils.toggleRingerMode(context);

			break;
			
		case R.id.syncRow:
			
			SystemSwitchUtils.toggleVibrate(context);
			
			// The state is read back after toggling instead of assumed, so the row matches what
			// isVisibleOn reports from the system.
			boolean isOn = SystemSwitchUtils.isVibrateOn(context);
			
			updateItemState(vibrateLabel, vibrateIcon, isOn, R.drawable.ic_sync_on,
				R.drawable.ic_sync_off);

			break;
		case R.id.bluetoothRow:
			
			SystemSwitchUtils.toggleBluetooth();
			
			break;
		case R.id.airplaneRow:
			SystemSwitchUtils.toggleAutoRotation(context);
			break;
		case R.id.hotspotRow:

			if (SystemSwitchUtils.isWifiApEnabled(context)) {
				SystemSwitchUtils.disableWifiAp(context);
				updateItemState(hotspotLabel, hotspotIcon, false,
						R.drawable.wifi_ap_on, R.drawable.wifi_ap_off);
			} else {
				// Enabling records the time used by the Wi-Fi row's 3000 ms guard and clears
				// wifiToggled, which SwitchNotification reads to pick its Wi-Fi icon.
				lastToggleTime = System.currentTimeMillis();
				SystemSwitchUtils.enableWifiAp(context);
				SystemSwitchUtils.wifiToggled = false;
				updateItemState(hotspotLabel, hotspotIcon, true,
						R.drawable.wifi_ap_on, R.drawable.wifi_ap_off);
			}

			break;
		case R.id.gpsRow:
			
			SystemSwitchUtils.openLocationSettings(context);
			break;
		case R.id.rotationRow:

			boolean isAutoBrightness = SystemSwitchUtils.isAutoBrightness(context);
			
			if(isAutoBrightness){
				
				SystemSwitchUtils.turnOffAutoBrightness(this);

			}else {
				SystemSwitchUtils.turnOnAutoBrightness(this);
			}
			
			break;
		case R.id.batteryRow:
			
			// Auto brightness is switched off before the popup opens; the auto brightness row is
			// what turns it back on.
			isAutoBrightness = SystemSwitchUtils.isAutoBrightness(context);

			if (isAutoBrightness) {
				
				SystemSwitchUtils.turnOffAutoBrightness(this);
			}

			BrightnessPopup popup = new BrightnessPopup(this);
			popup.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
			// The listener is attached after the popup has set its starting progress, so that
			// value does not reach BrightnessListener.
			popup.setSeekBarListener(new BrightnessListener(this));
			
			break;
		case R.id.rebootRow:
			SystemSwitchUtils.openSettings(context);
			// The settings screen opens as its own activity and this panel closes.
			finish();
			break;
		case R.id.shutdownRow:
			
			SystemSwitchUtils.openAppSettings(context);
			finish();
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requestWindowFeature throws once content has been
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_switch);
		context = this;
		// switchItems is created before bindViews, because buildItems skips its work while the
		// list is null.
		switchItems = new ArrayList<SwitchRow>();
		systemReceiver = new SystemStateReceiver(this);
		settingsObserver = new SettingsWatcher(this, new Handler());
		stateObserver = new StateWatcher(this, new Handler());
		bindViews();
		// The filter is built here but first used in onResume, which always runs after onCreate.
		initIntentFilter();
	}

	@Override
	protected void onPause() {

		// Must mirror onResume, since unregisterReceiver throws for a receiver that is not
		// registered.
		unregisterReceiver(systemReceiver);
		settingsObserver.stop();
		stateObserver.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		registerReceiver(systemReceiver, intentFilter);
		settingsObserver.start();
		stateObserver.start();
		// Repainted on every resume, since the GPS row leaves this activity for location settings
		// and these states may change meanwhile.
		updateItemState(gpsLabel, gpsIcon, SystemSwitchUtils.isGpsEnabled(context),
				R.drawable.ic_gps_on, R.drawable.ic_gps_off);
		
		updateItemState(hotspotLabel, hotspotIcon, 
				SystemSwitchUtils.isWifiApEnabled(context),
						R.drawable.wifi_ap_on, R.drawable.wifi_ap_off
						);
		
		updateItemState(flashlightLabel, flashlightIcon,
				SystemSwitchUtils.flashlightOn, R.drawable.ic_flashlight_off,
				R.drawable.ic_flashlight_on);
		
		// buildItems reads each setting again before updateItemStates paints the list.
		buildItems();
		updateItemStates();
		super.onResume();
	}
}
