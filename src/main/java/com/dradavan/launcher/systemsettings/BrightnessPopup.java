/*
 * Builds a focusable popup holding one SeekBar that starts at the current system brightness;
 * SystemSwitch shows it and then hands over its own change listener through setSeekBarListener.
 */
package com.dradavan.launcher.systemsettings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.dradavan.launcher.R;
import com.dradavan.utils.SystemSwitchUtils;

public class BrightnessPopup extends PopupWindow {

	private View contentView;
	private SeekBar brightnessBar;

	public BrightnessPopup(Activity activity) {

		contentView = activity.getLayoutInflater().inflate(
				R.layout.popup_brightness, null);

		brightnessBar = (SeekBar) contentView.findViewById(R.id.brightnessBar);
		// Progress is set here, before any listener exists, so this starting value never reaches
		// the caller's OnSeekBarChangeListener.
		brightnessBar.setProgress(SystemSwitchUtils.getBrightness(activity));
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.brightness_background));
		// Being focusable lets the popup take key and touch input instead of the window beneath
		// it.
		this.setFocusable(true);
	}

	public void setSeekBarListener(
			SeekBar.OnSeekBarChangeListener seekbarChangeListener) {

		if (brightnessBar != null) {
			brightnessBar.setOnSeekBarChangeListener(seekbarChangeListener);
		}
	}

}
