package com.dradavan.launcher.systemsettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradavan.launcher.R;
import com.dradavan.utils.SystemSwitchUtils;

/** Refreshes the rows of the quick-settings screen when the system reports a change. */
class SystemStateReceiver extends BroadcastReceiver {

	private final SystemSwitch owner;

	SystemStateReceiver(SystemSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (SystemSwitch.wifiStateAction.equals(action)
				|| SystemSwitch.wifiAction.equals(action)) {
			owner.updateItemState(owner.wifiNameLabel, owner.wifiNameIcon,
					SystemSwitchUtils.isWifiEnabled(context),
					R.drawable.wifi_network_on, R.drawable.wifi_network_off);
			owner.updateItemState(owner.hotspotLabel, owner.hotspotIcon,
					SystemSwitchUtils.isWifiApEnabled(context),
					R.drawable.wifi_ap_on, R.drawable.wifi_ap_off);
		} else if (SystemSwitch.wifiStateChangeAction.equals(action)
				|| owner.apNameAction.equals(action)) {
			owner.wifiNameLabel.setText(SystemSwitchUtils.isWifiConnectedAndAvailable(context)
					? SystemSwitchUtils.getWifiSsid(context)
					: context.getString(R.string.page_wifi_title));
		} else if (SystemSwitch.bluetoothStateAction.equals(action)) {
			owner.updateItemState(owner.bluetoothLabel, owner.bluetoothIcon,
					SystemSwitchUtils.isBluetoothEnabled(),
					R.drawable.ic_bluetooth_on, R.drawable.ic_bluetooth_off);
		} else if (SystemSwitch.airplaneModeAction.equals(action)
				|| SystemSwitch.anyDataStateAction.equals(action)) {
			owner.updateItemState(owner.airplaneModeLabel, owner.airplaneModeIcon,
					SystemSwitchUtils.isAirplaneModeOn(context),
					R.drawable.ic_wifi_on, R.drawable.ic_wifi_off);
			owner.updateItemState(owner.mobileDataLabel, owner.mobileDataIcon,
					SystemSwitchUtils.invokeConnectivityBoolean(context, "getMobileDataEnabled"),
					R.drawable.ic_mobiledata_on, R.drawable.ic_mobiledata_off);
		} else if (SystemSwitch.ringerModeAction.equals(action)) {
			owner.updateItemState(owner.ringerLabel, owner.ringerIcon,
					SystemSwitchUtils.isRingerNormal(context),
					R.drawable.ic_ringer_on, R.drawable.ic_ringer_off);
			owner.updateItemState(owner.vibrateLabel, owner.vibrateIcon,
					SystemSwitchUtils.isVibrateOn(context),
					R.drawable.ic_sync_on, R.drawable.ic_sync_off);
		} else if (SystemSwitch.torchAction.equals(action)) {
			// the screen's own icon order for the flashlight row
			owner.updateItemState(owner.flashlightLabel, owner.flashlightIcon,
					SystemSwitchUtils.flashlightOn, R.drawable.ic_flashlight_off,
					R.drawable.ic_flashlight_on);
		}
	}
}
