package com.dradavan.launcher.systemsettings;

import android.widget.ImageView;
import android.widget.TextView;

/** One row of the quick-settings screen and the state it had when built. */
public class SwitchRow {

	private TextView labelView;
	private ImageView iconView;
	private int onIconRes;
	private int offIconRes;
	private boolean enabled;
	private int onColor;
	private int offColor;

	public SwitchRow(TextView labelView, ImageView iconView, int onIconRes,
			int offIconRes, boolean enabled, int onColor, int offColor) {
		this.labelView = labelView;
		this.iconView = iconView;
		this.onIconRes = onIconRes;
		this.offIconRes = offIconRes;
		this.enabled = enabled;
		this.onColor = onColor;
		this.offColor = offColor;
	}

	public TextView getLabelView() {
		return labelView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	public int getOnIconRes() {
		return onIconRes;
	}

	public int getOffIconRes() {
		return offIconRes;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getOnColor() {
		return onColor;
	}

	public int getOffColor() {
		return offColor;
	}
}
