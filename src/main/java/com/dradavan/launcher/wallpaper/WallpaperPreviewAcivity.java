/*
 * Shows a full-screen, paged preview of wallpapers. The start page comes from the
 * "img_item_position" intent extra and the ids from "img_res_ids". onCreate measures the real
 * screen size and, on KITKAT and later, lifts the set-as-wallpaper controls above a translucent
 * navigation bar. onPageSelected keeps currentPosition in step with the pager. onSetAsWallpaper
 * starts a SetWallpaperTask whose outcome goes to WallpaperSetListener, while onBack exits with
 * RESULT_CANCELED.
 */
package com.dradavan.launcher.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;

import com.dradavan.common.SetWallpaperTask;
import com.dradavan.launcher.R;

import java.lang.reflect.Method;

/**
 * 桌面背景预览
 **/
public class WallpaperPreviewAcivity extends Activity implements OnPageChangeListener {

	/**
	 * Starts at the intent's position and is then updated by onPageSelected.
	 */
	int currentPosition;
	private ViewPager viewPager;
	private WallpaperPagerAdapter pagerAdapter;
	int screenWidth;
	int screenHeight;

	/**
	 * Null if the "img_res_ids" extra is absent, since the cast is applied to whatever
	 * getSerializableExtra returns.
	 */
	Object[] wallpaperResIds;

	/**
	 * 退出预览界面
	 */
	public void onBack(View v) {
		// Reports a cancel to an activity that started this one for a result.
		setResult(RESULT_CANCELED);
		finish();
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls have to stay
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(2130903090);

		// Defaults to the first page when the extra is missing.
		int position = getIntent().getIntExtra("img_item_position", 0);
		wallpaperResIds = (Object[]) getIntent().getSerializableExtra("img_res_ids");
		currentPosition = position;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		// Real screen size including system decorations, looked up reflectively
		try {
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
		} catch (Exception e) {
			// If getRealMetrics cannot be found or invoked, getMetrics is used instead, which
			// leaves out system decorations.
			display.getMetrics(dm);
			e.printStackTrace();
		}
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			display.getMetrics(dm);
			int realHeight = dm.heightPixels;
			View layout = findViewById(R.id.layout_set_as_wallpaper);
			// The cast requires the layout's parent to be a RelativeLayout, otherwise it throws
			// ClassCastException.
			LayoutParams rlp = (LayoutParams) layout.getLayoutParams();
			// getMetrics gives the height without the navigation bar, and the difference becomes
			// the margin. For example, a real height of 1920 and a usable height of 1776 give 144
			// px. If the reflective call failed, both heights are equal and the margin is 0.
			rlp.bottomMargin = screenHeight - realHeight;
			layout.setLayoutParams(rlp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		pagerAdapter = new WallpaperPagerAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.vp_preview);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(1);

		// Passing true smooth-scrolls to the start page.
		viewPager.setCurrentItem(position, true);
		viewPager.setOnPageChangeListener(this);
		viewPager.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 设置壁纸
	 * 
	 * @param v
	 */
	public void onSetAsWallpaper(View v) {
		// execute() runs the task asynchronously, so the result arrives later through the
		// listener.
		SetWallpaperTask task = new SetWallpaperTask(this, false, new WallpaperSetListener(this));
		task.execute();
	}

}
