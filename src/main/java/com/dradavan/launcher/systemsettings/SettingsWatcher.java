package com.dradavan.launcher.systemsettings;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.dradavan.launcher.R;
import com.dradavan.utils.SystemSwitchUtils;

/** Follows the Settings.System values behind the rotation and brightness-mode rows. */
class SettingsWatcher extends ContentObserver {

	private final SystemSwitch owner;

	SettingsWatcher(SystemSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	void start() {
		owner.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
		owner.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, this);
	}

	void stop() {
		owner.getContentResolver().unregisterContentObserver(this);
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.updateItemState(owner.rotationLabel, owner.rotationIcon,
				SystemSwitchUtils.getAutoRotation(owner) == 1,
				R.drawable.ic_airplane_on, R.drawable.ic_airplane_off);
		boolean auto = SystemSwitchUtils.isAutoBrightness(owner);
		owner.updateItemState(owner.autoBrightnessLabel, owner.autoBrightnessIcon, auto,
				R.drawable.ic_rotation_on, R.drawable.ic_rotation_off);
		owner.updateItemState(owner.brightnessLevelLabel, owner.brightnessLevelIcon, !auto,
				R.drawable.ic_battery_on, R.drawable.ic_battery_off);
	}
}
