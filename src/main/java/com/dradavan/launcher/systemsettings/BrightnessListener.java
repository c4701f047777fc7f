package com.dradavan.launcher.systemsettings;

import android.widget.SeekBar;

import com.dradavan.launcher.R;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.SystemSwitchUtils;

/** The brightness popup's slider: writes the brightness and shows it on the brightness row. */
class BrightnessListener implements SeekBar.OnSeekBarChangeListener {

	private final SystemSwitch owner;

	BrightnessListener(SystemSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		SystemSwitchUtils.setBrightness(owner, progress);
		// same text as SystemSwitch.updateItemStates
		int percent = Math.min(100, (int) (0.004 * progress * 100));
		String language = AppUtils.getLanguage();
		String brightnessLabel = owner.getResources().getString(R.string.brightness);
		if ("zh".equals(language)) {
			owner.brightnessLevelLabel.setText(brightnessLabel + percent + "%");
		} else if ("pt".equals(language) || "ru".equals(language)) {
			owner.brightnessLevelLabel.setText(percent + "%" + " " + brightnessLabel);
		} else {
			owner.brightnessLevelLabel.setText(percent + "%" + "\n" + brightnessLabel);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
