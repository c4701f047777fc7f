/*
 * Builds the content of the confirmation dialog that opens when a listed app is clicked. It is a
 * vertical white panel with 15dp padding on every side except the bottom. The create methods only
 * build and return rows. The caller adds each one with addView, so rows appear in the order they
 * are added; NqFamilyView.openDialog adds the icon row, message, tip and button row in that order.
 * Every size goes through dpToPx, so the layout scales with screen density.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.sdk.xp.common.util.AppUtil;

/**
 * 
 * 点击广告列表后,弹出安装对话框
 */
public class ConfirmDialogView extends LinearLayout {

	@SuppressLint("ResourceAsColor")
	public ConfirmDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(android.graphics.Color.parseColor("#FFFFFFFF"));
		// Bottom padding is 0 because the button row supplies its own 10dp bottom margin.
		setPadding(dpToPx(15), dpToPx(15), dpToPx(15), 0);

	}

	private int dpToPx(float dp) {
		return AppUtil.dpToPx(getContext(), dp);
	}

	/**
	 * Returns a 35dp-high row with the drawable on the left and the text beside it, 16sp,
	 * vertically centred and 5dp to its right.
	 */
	@SuppressLint("ResourceAsColor")
	public final View createIconRow(Drawable bitmapDrawable, String text) {
		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(35)));
		ImageView icon = new ImageView(getContext());
		icon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(36),
				dpToPx(36)));

		icon.setImageDrawable(bitmapDrawable);
		// The id only has to be unique inside this RelativeLayout. The text view's RIGHT_OF rule
		// uses it to sit beside the icon.
		icon.setId(12345);

		TextView textView = new TextView(getContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		param.setMargins(dpToPx(5), 0, 0, 0);
		param.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		textView.setLayoutParams(param);
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTextColor(android.graphics.Color.parseColor("#ff070a08"));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(icon);
		layout.addView(textView);
		return layout;
	}

	/**
	 * Description text: 14sp grey, 10dp below the previous row, as wide as its content.
	 */
	@SuppressLint("ResourceAsColor")
	public final View createMessage(String text) {
		TextView view = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, dpToPx(10), 0, 0);
		view.setLayoutParams(params);
		view.setText(text);
		view.setTextSize(14);
		view.setTextColor(android.graphics.Color.parseColor("#ff666666"));
		return view;
	}

	/**
	 * Returns a 30dp row with 10dp above and below and the clickable label aligned right. When
	 * hideIcon is false, an icon loaded from nqfamily/ic/gp.png sits just left of the label. The
	 * listener is set on the label only, not on the whole row.
	 */
	@SuppressLint("ResourceAsColor")
	public final View createButtonRow(String btnName, boolean hideIcon,
			OnClickListener onClickListener) {
		RelativeLayout layout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(30));

		param.setMargins(0, dpToPx(10), 0, dpToPx(10));
		layout.setLayoutParams(param);

		TextView btn = new TextView(getContext());
		RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn.setLayoutParams(btnParam);
		btn.setGravity(Gravity.CENTER_VERTICAL);
		btn.setTextColor(Color.parseColor("#ff689f38"));
		btn.setText(btnName);
		btn.setTextSize(16);
		btn.setPadding(0, 0, dpToPx(10), 0);
		// The optional icon's LEFT_OF rule refers to this id. RelativeLayout resolves rules by id,
		// so the icon can be added before the label.
		btn.setId(12346);
		btn.setOnClickListener(onClickListener);

		if (!hideIcon) {
			ImageView googleIcon = new ImageView(getContext());
			RelativeLayout.LayoutParams googleIconParam = new RelativeLayout.LayoutParams(
					dpToPx(25), RelativeLayout.LayoutParams.MATCH_PARENT);
			googleIconParam.setMargins(0, 0, 0, 0);
			googleIconParam.addRule(RelativeLayout.LEFT_OF, btn.getId());
			googleIcon.setLayoutParams(googleIconParam);
			googleIcon.setImageDrawable(AppUtil.loadDrawable("nqfamily/ic/gp.png"));
			googleIcon.setPadding(dpToPx(10), 0, dpToPx(5), 0);
			layout.addView(googleIcon);
		}

		layout.addView(btn);
		return layout;
	}

	/**
	 * Same layout as createMessage but smaller (12sp) and lighter, for the secondary tip line.
	 */
	@SuppressLint("ResourceAsColor")
	public final View createTip(String text) {
		TextView view = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, dpToPx(10), 0, 0);
		view.setLayoutParams(params);
		view.setText(text);
		view.setTextSize(12);
		view.setTextColor(android.graphics.Color.parseColor("#ffaaaaaa"));
		return view;
	}

}
