package com.dradavan.launcher.systemsettings;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.dradavan.launcher.R;
import com.dradavan.utils.SystemSwitchUtils;

/** Follows the Settings.Global values behind the airplane-mode and mobile-data rows. */
class StateWatcher extends ContentObserver {

	private final SystemSwitch owner;

	StateWatcher(SystemSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	void start() {
		owner.getContentResolver().registerContentObserver(
				Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON), false, this);
		owner.getContentResolver().registerContentObserver(
				Settings.Global.getUriFor("mobile_data"), false, this);
	}

	void stop() {
		owner.getContentResolver().unregisterContentObserver(this);
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.updateItemState(owner.airplaneModeLabel, owner.airplaneModeIcon,
				SystemSwitchUtils.isAirplaneModeOn(owner),
				R.drawable.ic_wifi_on, R.drawable.ic_wifi_off);
		owner.updateItemState(owner.mobileDataLabel, owner.mobileDataIcon,
				SystemSwitchUtils.invokeConnectivityBoolean(owner, "getMobileDataEnabled"),
				R.drawable.ic_mobiledata_on, R.drawable.ic_mobiledata_off);
	}
}
