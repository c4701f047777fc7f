/*
 * Holds integer IDs for animation resources, one public static final int per animation, in
 * Android's resource-ID layout: top byte 0x7f for the app's own package, next byte 0x04 for this
 * resource type, and the low 16 bits for the entry. Each field is a compile-time constant, so
 * javac copies its value into every class that reads it, and a changed ID reaches those classes
 * only after they are recompiled.
 */
package com.dradavan.launcher;

public final class R$anim {
	/**
	 * Worked decode: 0x7f04000b splits into package 0x7f, type 0x04 and entry 0x000b, which is 11.
	 * The int is only a handle for a lookup such as AnimationUtils.loadAnimation, not the
	 * animation itself.
	 */
	public static final int first_load_anim_new = 0x7f04000b;
	public static final int slide_from_right = 0x7f040016;
	public static final int slide_open_exit =  0x7f040018;
	public static final int hello_wallpaper_anim = 0x7f04000c;
	public static final int hello_wallpaper_flashlight = 0x7f04000d;
	public static final int wallpaper_rotator_prompt_anim =  0x7f040023;
    public static final int wallpaper_rotator_enter_anim =  0x7f040022;
	/**
	 * Entries run from 0x0000 here to 0x0028 on workspace_item_bomb, 41 in all, and each is used
	 * once. The order of the fields in the class has no effect on their values.
	 */
	public static final int abc_fade_in =  0x7f040000;

	public static final int abc_fade_out =  0x7f040001;

	public static final int abc_slide_in_bottom =  0x7f040002;

	public static final int abc_slide_in_top =  0x7f040003;

	public static final int abc_slide_out_bottom =  0x7f040004;

	public static final int abc_slide_out_top =  0x7f040005;

	public static final int btn_lets_go_fade_in =  0x7f040006;

	public static final int fade_in_fast =  0x7f040007;

	public static final int fade_out_extra_fast =  0x7f040008;

	public static final int fade_out_fast =  0x7f040009;

	public static final int fade_out_slow =  0x7f04000a;

	public static final int new_app_installer_arrow =  0x7f04000e;

	public static final int dradavan_about_heart_vibrate =  0x7f04000f;

	public static final int popup_enter =  0x7f040010;

	public static final int popup_exit =  0x7f040011;

	public static final int settingswindow_in_anim =  0x7f040012;

	public static final int settingswindow_out_anim =  0x7f040013;

	public static final int slide_close_enter =  0x7f040014;

	public static final int slide_close_exit =  0x7f040015;

	public static final int slide_open_enter =  0x7f040017;

	public static final int slide_to_right =  0x7f040019;

	public static final int splash_linear_interpolator =  0x7f04001a;

	public static final int splash_star01 =  0x7f04001b;

	public static final int splash_star03 =  0x7f04001c;

	public static final int splash_star04 =  0x7f04001d;

	public static final int splash_star04_self =  0x7f04001e;

	public static final int splash_star05 =  0x7f04001f;

	public static final int splash_star06 =  0x7f040020;

	public static final int splash_stars =  0x7f040021;

	public static final int welcome_page_fade_out_anim =  0x7f040024;

	public static final int welcome_slogan_down_anim =  0x7f040025;

	public static final int welcome_slogan_enter_anim =  0x7f040026;

	public static final int welcome_slogan_up_anim =  0x7f040027;

	public static final int workspace_item_bomb =  0x7f040028;
}
