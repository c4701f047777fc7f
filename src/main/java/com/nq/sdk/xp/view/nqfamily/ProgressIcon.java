/*
 * Draws an app icon that can show download state by stacking four children in a FrameLayout: the
 * icon, a translucent dark rounded overlay, a RoundProgressView and a check image. The last three
 * start INVISIBLE. setStatus changes the status field at once, while the visual switch is posted
 * as a StatusRunnable to a Handler bound to the thread that built the view. setProgress feeds
 * RoundProgressView and moves to STOP once the value reaches 100.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nq.sdk.xp.common.util.AppUtil;

public final class ProgressIcon extends FrameLayout{
	
	public enum Status {
		STOP, PAUSE, DOWNLOADING
	}
	/**
	 * Field initialisers run after the FrameLayout constructor, so getContext() is already set
	 * here.
	 */
	int padding = AppUtil.dpToPx(getContext(), 2);
	private int iconMargin = AppUtil.dpToPx(getContext(),7);
	private Status status = Status.STOP;
	private Handler handler = new Handler();
	private String iconPath;
	
	private ImageView iconView;
	View overlayView;
    RoundProgressView progressView;
    ImageView checkView;
    
	public ProgressIcon(Context context, AttributeSet attrs, String iconPath) {
		super(context, null);
		this.iconPath = iconPath;
		
		if(iconView == null) {
			iconView = new ImageView(getContext());
			iconView.setImageDrawable(AppUtil.loadDrawable(this.iconPath));
			iconView.setPadding(padding, padding, padding, padding);
		}
		addView(iconView);
		
		if(overlayView == null) {
			overlayView = new View(getContext());
			GradientDrawable drawable = new GradientDrawable();
	    	// ARGB black at alpha 0x90, so the icon beneath shows through dimmed.
	    	drawable.setColor(0x90000000);
	    	drawable.setCornerRadius(AppUtil.dpToPx(getContext(), 3));
	    	overlayView.setBackgroundDrawable(drawable);
	    	overlayView.setPadding(padding, padding, padding, padding);
	    	overlayView.setVisibility(View.INVISIBLE);
		}
		addView(overlayView);
		
		if(progressView == null){
			progressView = new RoundProgressView(getContext(),null);
			progressView.setPadding(padding, padding, padding, padding);
			progressView.setVisibility(View.INVISIBLE);
	    }
		addView(progressView);
		
		if(checkView == null) {
			checkView = new ImageView(getContext());
			LayoutParams cParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			cParam.gravity = Gravity.CENTER;
			cParam.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
			checkView.setLayoutParams(cParam);
			checkView.setVisibility(View.INVISIBLE);
		}
		addView(checkView);		
		
	}
	
	public final Status getStatus() {
		return status;
	}
	
	/**
	 * Negative values, such as the -1 saved for a stopped download, are ignored. A value of 100 or
	 * more sets STOP and is still passed on to the progress view.
	 */
	public final synchronized void setProgress(int progress) {
		if(progress < 0){
			return;
		}
		if(progress >= 100){
			setStatus(Status.STOP);
		}
		progressView.setProgress(progress);
	}
	
	/**
	 * getStatus sees the new value immediately, before the posted StatusRunnable updates the
	 * children.
	 */
	public final synchronized void setStatus(Status status) {
		this.status = status;
		handler.post(new StatusRunnable(this, status));
	}

	public final synchronized int getProgress() {
		return progressView.getProgress();
	}
	
	@Override
	public final void postInvalidate() {
		super.postInvalidate();
	}
}
