/*
 * Immutable holder pairing a label, an icon resource id and a click listener, all set once in the
 * constructor and only read afterwards.
 */
package com.dradavan.launcher.systemsettings;

import android.view.View;

public class SwitchItem {
	
	private String label;
	private int iconResId;
	private View.OnClickListener clickListener;
	
	public SwitchItem(String label, int iconResId, View.OnClickListener clickListener){
		
		this.label = label;
		this.iconResId = iconResId;
		this.clickListener = clickListener;
	}
	
	public String getLabel(){
		
		return label;
	}
	
	public int getIconResId(){
		
		return iconResId;
	}
	
	public View.OnClickListener getClickListener(){
		
		return clickListener;
	}

}
