/*
 * Maps color resource names to integer IDs in Android's resource-ID layout: byte 0x7f for the app
 * package, byte 0x07 for the color type, and a 16-bit entry, here spanning 0x0000 to 0x0087. A
 * field gives the ID of a color, not the color; the ARGB value comes from the resource table at
 * run time, for example through Resources.getColor, which throws Resources.NotFoundException for
 * an ID the table lacks. As compile-time constants, the values are inlined into the classes that
 * read them, so renumbering needs those classes recompiled.
 */
package com.dradavan.launcher;

public final class R$color {
	/**
	 * install_app_dialog and set_wallPaper_bg take entries 0x0075 and 0x0076, near the top of the
	 * range, even though they open the class. Field order and ID order are independent.
	 */
	public static final int install_app_dialog = 0x7f070075;
	/**
	 * The capital P is part of the identifier, and Java names are case-sensitive, so references
	 * must spell set_wallPaper_bg exactly as written.
	 */
	public static final int set_wallPaper_bg = 0x7f070076;
	
	/**
	 * dradavan_wallpaper_bg decodes to entry 0x68, that is 6 × 16 + 8 = 104, and
	 * switcher_bg_pressed follows at 105.
	 */
	public static final int dradavan_wallpaper_bg = 0x7f070068;
	public static final int switcher_bg_pressed = 0x7f070069;

	/**
	 * The abc_ group is split across the range. The selector and text entries sit at 0x007f to
	 * 0x0087, the top of the table, while abc_search_url_text_normal, _selected, _pressed and
	 * abc_input_method_navigation_guard hold 0x0000 to 0x0003.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f07007f;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f070080;
	public static final int abc_input_method_navigation_guard = 0x7f070003;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f070081;
	public static final int abc_primary_text_disable_only_material_light = 0x7f070082;
	public static final int abc_primary_text_material_dark = 0x7f070083;
	public static final int abc_primary_text_material_light = 0x7f070084;
	public static final int abc_search_url_text = 0x7f070085;
	public static final int abc_search_url_text_normal = 0x7f070000;
	public static final int abc_search_url_text_pressed = 0x7f070002;
	public static final int abc_search_url_text_selected = 0x7f070001;
	public static final int abc_secondary_text_material_dark = 0x7f070086;
	public static final int abc_secondary_text_material_light = 0x7f070087;
	/**
	 * The accent pair is reversed compared with most dark/light pairs here: dark is 0x000f and
	 * light is 0x000e, whereas background_material_dark at 0x0004 comes before its light twin at
	 * 0x0005.
	 */
	public static final int accent_material_dark = 0x7f07000f;
	public static final int accent_material_light = 0x7f07000e;
	public static final int add2screen_target_hover_tint_disable = 0x7f070041;
	
	public static final int all_app_indicator_letter_color = 0x7f070074;
	
	public static final int all_apps_app_bg_pressed = 0x7f070073;
	
	public static final int allapp_edit_bgcolor = 0x7f07004c;
	public static final int allapp_list_bgcolor = 0x7f07004d;
	
	public static final int apps_customize_icon_text_color = 0x7f070047;
	public static final int appwidget_error_color = 0x7f070043;



	public static final int background_floating_material_dark = 0x7f070006;
	public static final int background_floating_material_light = 0x7f070007;
	public static final int background_material_dark = 0x7f070004;
	public static final int background_material_light = 0x7f070005;

	/**
	 * The bright_foreground set covers 0x0014 to 0x0019 in three dark/light pairs (plain, disabled
	 * and inverse), with each dark ID one below its light twin.
	 */
	public static final int bright_foreground_disabled_material_dark = 0x7f070016;
	public static final int bright_foreground_disabled_material_light = 0x7f070017;
	public static final int bright_foreground_inverse_material_dark = 0x7f070018;
	public static final int bright_foreground_inverse_material_light = 0x7f070019;
	public static final int bright_foreground_material_dark = 0x7f070014;
	public static final int bright_foreground_material_light = 0x7f070015;
	public static final int bubble_dark_background = 0x7f070042;
	public static final int button_material_dark = 0x7f070010;
	public static final int button_material_light = 0x7f070011;

	/**
	 * Six theme colors occupy the consecutive entries 0x0031 to 0x0036, but not in the order of
	 * these lines: colorPrimary is 0x31, colorPrimaryDark 0x32 and colorAccent 0x33.
	 */
	public static final int colorAccent = 0x7f070033;
	public static final int colorControlActivated = 0x7f070035;
	public static final int colorControlNormal = 0x7f070034;
	public static final int colorPrimary = 0x7f070031;
	public static final int colorPrimaryDark = 0x7f070032;
	public static final int colorSwitchThumbNormal = 0x7f070036;
	public static final int color_letters = 0x7f07005a;
	public static final int common_body_text = 0x7f07006d;
	public static final int common_button_text = 0x7f07006e;
	public static final int common_title_text = 0x7f07006c;
	public static final int crop_page_selected_screen_mode_text_color = 0x7f070079;
	public static final int delete_target_hover_tint = 0x7f07003f;


	public static final int dialog_btn_text_color_normal = 0x7f07007d;
	public static final int dialog_btn_text_color_pressed = 0x7f07007e;
	public static final int dim_foreground_disabled_material_dark = 0x7f07001c;
	public static final int dim_foreground_disabled_material_light = 0x7f07001d;
	public static final int dim_foreground_material_dark = 0x7f07001a;
	public static final int dim_foreground_material_light = 0x7f07001b;
	public static final int divider_light = 0x7f070057;
	/**
	 * The three et_divider states are 0x003c focused, 0x003d not focused and 0x003e disabled, so
	 * the written order (disable, focused, not_focused) is not the ID order.
	 */
	public static final int et_divider_disable = 0x7f07003e;
	public static final int et_divider_focused = 0x7f07003c;
	public static final int et_divider_not_focused = 0x7f07003d;
	public static final int first_run_cling_circle_background_color = 0x7f07004b;
	public static final int folder_content_cache = 0x7f070072;
	public static final int folder_items_text_color = 0x7f070049;
	public static final int folder_name_text = 0x7f070070;

	public static final int folder_name_text_highlight = 0x7f070071;
	public static final int half_transparent_black = 0x7f070052;

	public static final int half_transparent_white = 0x7f070051;
	/**
	 * The highlighted and hint pairs are swapped by ID: hint takes 0x001e/0x001f and highlighted
	 * takes 0x0020/0x0021, the reverse of their order in the file.
	 */
	public static final int highlighted_text_material_dark = 0x7f070020;

	public static final int highlighted_text_material_light = 0x7f070021;

	public static final int hint_foreground_material_dark = 0x7f07001e;

	public static final int hint_foreground_material_light = 0x7f07001f;

	public static final int info_target_hover_tint = 0x7f070040;

	public static final int link_text_material_dark = 0x7f070022;
	public static final int link_text_material_light = 0x7f070023;
	/**
	 * The named palette shades take 0x002c to 0x0030: deep_teal 200 and 500 first, then blue_grey
	 * 800, 900 and 950.
	 */
	public static final int material_blue_grey_800 = 0x7f07002e;
	public static final int material_blue_grey_900 = 0x7f07002f;
	public static final int material_blue_grey_950 = 0x7f070030;
	public static final int material_deep_teal_200 = 0x7f07002c;
	public static final int material_deep_teal_500 = 0x7f07002d;
	public static final int new_installer_dlg_button_bg = 0x7f07007c;
	public static final int outline_color = 0x7f07004a;
	public static final int pick_live_wallpaper_bg = 0x7f07005d;
	public static final int pick_wallpaper_default_bg = 0x7f07007a;
	public static final int pick_wallpaper_like_title = 0x7f07005c;
	public static final int pick_wallpaper_spacing_line_color = 0x7f07007b;
	/**
	 * The dradavan_ names are not contiguous. The setting and about colors take 0x005f to 0x0065,
	 * the wallpaper title and background take 0x0067 and 0x0068, and
	 * dradavan_wallpaper_parting_line sits apart at 0x0078.
	 */
	public static final int dradavan_about_bg = 0x7f070065;
	public static final int dradavan_about_text_3 = 0x7f070064;
	public static final int dradavan_setting_item_bg = 0x7f07005f;
	public static final int dradavan_setting_item_text = 0x7f070061;
	public static final int dradavan_setting_parting_line = 0x7f070062;
	public static final int dradavan_setting_title_bg = 0x7f070060;
	public static final int dradavan_slogan_text = 0x7f070063;
	public static final int dradavan_wallpaper_parting_line = 0x7f070078;
	public static final int dradavan_wallpaper_title = 0x7f070067;
	public static final int primary_dark_material_dark = 0x7f07000a;
	public static final int primary_dark_material_light = 0x7f07000b;
	public static final int primary_material_dark = 0x7f070008;
	public static final int primary_material_light = 0x7f070009;
	/**
	 * The default text colors alternate by theme: light primary 0x0024, light secondary 0x0025,
	 * dark primary 0x0026, dark secondary 0x0027. The disabled set repeats that pattern at 0x0028
	 * to 0x002b.
	 */
	public static final int primary_text_default_material_dark = 0x7f070026;
	public static final int primary_text_default_material_light = 0x7f070024;
	public static final int primary_text_disabled_material_dark = 0x7f07002a;
	public static final int primary_text_disabled_material_light = 0x7f070028;
	/**
	 * The rb_ entries run checked 0x0037, unchecked 0x0038 and disable 0x0039, and tpi_ continues
	 * with checked 0x003a and unchecked 0x003b.
	 */
	public static final int rb_checked = 0x7f070037;
	public static final int rb_disable = 0x7f070039;
	public static final int rb_unchecked = 0x7f070038;
	public static final int ripple_material_dark = 0x7f07000c;
	public static final int ripple_material_light = 0x7f07000d;
	public static final int scroller_normal = 0x7f07004e;
	public static final int search_bar_normal = 0x7f070056;
	public static final int secondary_text_default_material_dark = 0x7f070027;
	public static final int secondary_text_default_material_light = 0x7f070025;
	public static final int secondary_text_disabled_material_dark = 0x7f07002b;
	public static final int secondary_text_disabled_material_light = 0x7f070029;
	public static final int setting_page_background_color = 0x7f07005e;
	public static final int setting_wallpaper_button = 0x7f07005b;
	/**
	 * These names give IDs, not alpha levels: sixty_percent_black is entry 0x0053,
	 * sixty_five_percent_black is 0x0054, and twenty_percent_black follows at 0x0055.
	 */
	public static final int sixty_five_percent_black = 0x7f070054;
	public static final int sixty_percent_black = 0x7f070053;
	public static final int splash_lets_go_bg_normal = 0x7f070058;
	public static final int splash_lets_go_bg_pressed = 0x7f070059;
	public static final int splash_lets_go_text_color = 0x7f070066;
	
	public static final int switch_thumb_normal_material_dark = 0x7f070012;
	public static final int switch_thumb_normal_material_light = 0x7f070013;
	
	
	public static final int system_switch_close_text = 0x7f07006b;
	public static final int system_switch_open_text = 0x7f07006a;
	public static final int time_color = 0x7f07006f;
	public static final int tpi_checked = 0x7f07003a;
	public static final int tpi_unchecked = 0x7f07003b;

	public static final int translucent = 0x7f070050;
	
	public static final int twenty_percent_black = 0x7f070055;
	public static final int wallpaper_picker_translucent_gray = 0x7f070048;
	public static final int welcome_click_ciclr_bg = 0x7f070077;
	
	/**
	 * white is entry 0x004f, that is 79. The int 0x7f07004f is only a handle and must go through a
	 * lookup such as getColor before it can be drawn with.
	 */
	public static final int white = 0x7f07004f;
	/**
	 * The workspace text colors run from 0x0044 to 0x0046, with the delete-zone shadow at 0x0045
	 * between the plain text color and the icon text color.
	 */
	public static final int workspace_all_apps_and_delete_zone_text_color = 0x7f070044;
	public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 0x7f070045;
	public static final int workspace_icon_text_color = 0x7f070046;

}
