/*
 * Gives a view a ripple background built from its styled attributes and delays click callbacks
 * until the ripple's click delay has passed. attach must run first, because it stores the view
 * that handleTouch, onClick and run all read. onClick either posts the helper itself to the view's
 * handler or runs it at once, and run forwards the click to the registered listener.
 */
package com.dradavan.materialdesign;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradavan.launcher.R;
import com.dradavan.materialdesign.drawable.RippleBackground;
import com.dradavan.materialdesign.drawable.RippleBuilder;

public final class RippleHelper implements View.OnClickListener, Runnable {

	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	private View view;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void attach(View view, Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		// In the layout editor no ripple is built and the view is not stored.
		if (view.isInEditMode()) {
			return;
		}
		this.view = view;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RippleView, defStyleAttr, defStyleRes);
		RippleBackground rippleBackground = null;
		// Attribute 0 names a ripple resource. Without it, attribute 1, when true, builds the
		// ripple from the view's own attributes. Both ways wrap the current background.
		int resourceId = a.getResourceId(0, 0);
		if (resourceId != 0) {
			rippleBackground = new RippleBuilder(context, resourceId).backgroundDrawable(
					this.view.getBackground()).build();
		} else {
			if (a.getBoolean(1, false)) {
				rippleBackground = new RippleBuilder(context, attrs,
						defStyleAttr, defStyleRes).backgroundDrawable(this.view.getBackground())
						.build();
			}
		}
		a.recycle();
		if (rippleBackground != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.view.setBackground(rippleBackground);
			} else {
				this.view.setBackgroundDrawable(rippleBackground);
			}
		}
	}

	public boolean handleTouch(MotionEvent event) {
		Drawable background = view.getBackground();
		if (background instanceof RippleBackground) {
			return ((RippleBackground) background).onTouch(view, event);
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		Drawable background = this.view.getBackground();
		// The delay stays 0 when the background is not a ripple. With no handler, as for a
		// detached view, the listener is called at once.
		long timeout = 0;
		if (background instanceof RippleBackground) {
			timeout = ((RippleBackground) background).getClickDelay();
		}
		// Let the ripple finish before the listener is notified.
		if (timeout > 0 && this.view.getHandler() != null) {
			this.view.getHandler().postDelayed(this, timeout);
		} else {
			run();
		}
	}

	@Override
	public void run() {
		// Passes the stored view, not the one given to onClick.
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}
}
