/*
 * Maps dimension resource names to integer IDs in Android's layout: package byte 0x7f, type byte
 * 0x08 for dimensions, and a 16-bit entry, here from 0x0000 to 0x008b. A field holds an ID, not a
 * size. The measurement is read at run time through calls such as Resources.getDimension, which
 * returns pixels as a float, or getDimensionPixelSize, which gives a whole pixel count. As
 * compile-time constants, the values are inlined into the classes that read them, so a changed ID
 * needs those classes rebuilt.
 */
package com.dradavan.launcher;

public final class R$dimen {
	/**
	 * The abc_ entries are scattered through the lower part of the range.
	 * abc_config_prefDialogWidth is 0x0002, and 0x0003 to 0x0005 go to the stacked tab width,
	 * stacked height and progress bar size. The text sizes run from 0x001c to 0x002a, apart from
	 * the two toolbar sizes at 0x0012 and 0x0013.
	 */
	public static final int abc_action_bar_default_height_material = 0x7f080014;
	public static final int abc_action_bar_default_padding_material = 0x7f080015;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080016;
	public static final int abc_action_bar_progress_bar_size = 0x7f080005;
	public static final int abc_action_bar_stacked_max_height = 0x7f080004;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f080003;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080018;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080017;
	public static final int abc_action_button_min_height_material = 0x7f08001b;
	public static final int abc_action_button_min_width_material = 0x7f08001a;
	public static final int abc_action_button_min_width_overflow_material = 0x7f080019;
	public static final int abc_config_prefDialogWidth = 0x7f080002;
	public static final int abc_control_inset_material = 0x7f080010;
	public static final int abc_control_padding_material = 0x7f080011;
	public static final int abc_dropdownitem_icon_width = 0x7f08000b;
	public static final int abc_dropdownitem_text_padding_left = 0x7f080009;
	public static final int abc_dropdownitem_text_padding_right = 0x7f08000a;
	public static final int abc_panel_menu_list_width = 0x7f080006;
	public static final int abc_search_view_preferred_width = 0x7f080008;
	public static final int abc_search_view_text_min_width = 0x7f080007;
	/**
	 * Worked decode: 0x7f080025 gives entry 0x25 = 2 × 16 + 5 = 37, one above body_2 at 36. The
	 * numbers inside the names do not set the ID order.
	 */
	public static final int abc_text_size_body_1_material = 0x7f080025;
	public static final int abc_text_size_body_2_material = 0x7f080024;
	public static final int abc_text_size_button_material = 0x7f080027;
	public static final int abc_text_size_caption_material = 0x7f080026;
	public static final int abc_text_size_display_1_material = 0x7f08001f;
	public static final int abc_text_size_display_2_material = 0x7f08001e;
	public static final int abc_text_size_display_3_material = 0x7f08001d;
	public static final int abc_text_size_display_4_material = 0x7f08001c;
	public static final int abc_text_size_headline_material = 0x7f080020;
	public static final int abc_text_size_large_material = 0x7f080028;
	public static final int abc_text_size_medium_material = 0x7f080029;
	public static final int abc_text_size_menu_material = 0x7f080023;
	public static final int abc_text_size_small_material = 0x7f08002a;
	public static final int abc_text_size_subhead_material = 0x7f080022;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f080013;
	public static final int abc_text_size_title_material = 0x7f080021;
	public static final int abc_text_size_title_material_toolbar = 0x7f080012;
	public static final int all_app_info_padding_left = 0x7f08007b;
	public static final int all_app_info_padding_top = 0x7f08007c;

	public static final int all_apps_header_height = 0x7f08005a;
	public static final int all_apps_image_height = 0x7f08005b;
	public static final int allapp_dragViewScale = 0x7f08004d;
	public static final int app_icon_margin_bottom = 0x7f080059;
	public static final int app_icon_size = 0x7f080043;
	public static final int app_widget_preview_label_margin_left = 0x7f080052;
	public static final int app_widget_preview_label_margin_right = 0x7f080053;
	public static final int app_widget_preview_label_margin_top = 0x7f080051;
	/**
	 * The preview paddings run app widget left, right and top at 0x004e to 0x0050, then label top,
	 * left and right at 0x0051 to 0x0053, then shortcut left, right and top at 0x0054 to 0x0056.
	 */
	public static final int app_widget_preview_padding_left = 0x7f08004e;
	public static final int app_widget_preview_padding_right = 0x7f08004f;
	public static final int app_widget_preview_padding_top = 0x7f080050;
	/**
	 * The apps_customize tab bar height and margin are 0x0041 and 0x0042. app_icon_size at 0x0043
	 * sits between them and the page indicator height, margin and offset at 0x0044 to 0x0046.
	 */
	public static final int apps_customize_page_indicator_height = 0x7f080044;
	public static final int apps_customize_page_indicator_margin = 0x7f080045;
	public static final int apps_customize_page_indicator_offset = 0x7f080046;
	public static final int apps_customize_tab_bar_height = 0x7f080041;
	public static final int apps_customize_tab_bar_margin_top = 0x7f080042;
	
	/**
	 * The cling values take 0x0033 to 0x0036: first the punch-through radius, then
	 * folderClingMarginTop at 0x0034 (declared further down), then the text block X and Y offsets.
	 */
	public static final int clingPunchThroughGraphicCenterRadius = 0x7f080033;
	public static final int cling_text_block_offset_x = 0x7f080035;
	public static final int cling_text_block_offset_y = 0x7f080036;
	
	/**
	 * The common_ sizes are grouped by ID: content sizes at 0x005d to 0x0060, margins from small
	 * to xlarge at 0x0062 to 0x0065, the title content margin at 0x0066, and list item heights
	 * from small to large at 0x0067 to 0x0069.
	 */
	public static final int common_button_content_size = 0x7f08005d;
	public static final int common_dialog_button_height = 0x7f08006c;
	public static final int common_dialog_content_size = 0x7f08005e;
	public static final int common_grid_item_height = 0x7f08006a;
	public static final int common_list_item_content_size = 0x7f08005f;
	public static final int common_list_item_height_large = 0x7f080069;
	public static final int common_list_item_height_middle = 0x7f080068;
	public static final int common_list_item_height_small = 0x7f080067;
	public static final int common_margin_large = 0x7f080064;
	public static final int common_margin_middle = 0x7f080063;
	public static final int common_margin_small = 0x7f080062;
	public static final int common_margin_xlarge = 0x7f080065;
	public static final int common_title_content_margin = 0x7f080066;
	public static final int common_title_content_size = 0x7f080060;
	public static final int corners_radius = 0x7f08006d;
	
	/**
	 * The fixed dialog sizes are 0x000c to 0x000f, with width major and minor before height major
	 * and minor. The disabled_alpha values, light 0x0000 and dark 0x0001, open the range.
	 */
	public static final int dialog_fixed_height_major = 0x7f08000e;
	public static final int dialog_fixed_height_minor = 0x7f08000f;
	public static final int dialog_fixed_width_major = 0x7f08000c;
	public static final int dialog_fixed_width_minor = 0x7f08000d;
	public static final int disabled_alpha_material_dark = 0x7f080001;
	public static final int disabled_alpha_material_light = 0x7f080000;
	/**
	 * The two drag offsets X and Y take 0x004a and 0x004b, followed by dragViewScale at 0x004c and
	 * allapp_dragViewScale at 0x004d.
	 */
	public static final int dragViewOffsetX = 0x7f08004a;
	public static final int dragViewOffsetY = 0x7f08004b;
	public static final int dragViewScale = 0x7f08004c;
	public static final int dynamic_grid_search_bar_height = 0x7f08002e;
	public static final int dynamic_grid_search_bar_max_width = 0x7f08002d;
	public static final int dynamic_dradavan_about = 0x7f08006e;
	public static final int dynamic_set_wallpaper_button_height = 0x7f08008b;
	
	/**
	 * The folder_ entries are not contiguous: preview and name padding at 0x0057 and 0x0058, out
	 * and in padding at 0x0070 and 0x0071, title paddings at 0x0072 and 0x0073, title size at
	 * 0x0079, content bottom padding at 0x007a, and scroll zone at 0x0049. The spelling
	 * padding_buttom is part of the identifier.
	 */
	public static final int folder_content_padding_buttom = 0x7f08007a;
	public static final int folder_in_padding = 0x7f080071;
	public static final int folder_name_padding = 0x7f080058;
	public static final int folder_out_padding = 0x7f080070;
	public static final int folder_preview_padding = 0x7f080057;
	public static final int folder_scroll_zone = 0x7f080049;
	public static final int folder_title_padding_buttom = 0x7f080073;
	public static final int folder_title_padding_top = 0x7f080072;
	public static final int folder_title_size = 0x7f080079;
	public static final int icon_view_flashlight_margin = 0x7f080078;
	public static final int image_thumbnail_spacing = 0x7f08006f;
	public static final int let_go_button_height = 0x7f080076;
	public static final int menu_item_content_size = 0x7f08005c;
	
	public static final int drop_target_drag_padding = 0x7f080047;
	public static final int dynamic_grid_edge_margin = 0x7f08002c;
	public static final int dynamic_grid_page_indicator_height = 0x7f08002f;
	public static final int folderClingMarginTop = 0x7f080034;
	/**
	 * Wallpaper thumbnail width, thumbnail height and item icon size take 0x0030 to 0x0032, the
	 * reverse of the lines here. wallpaper_round_radius sits apart at 0x0077.
	 */
	public static final int wallpaperItemIconSize = 0x7f080032;
	public static final int wallpaperThumbnailHeight = 0x7f080031;
	public static final int wallpaperThumbnailWidth = 0x7f080030;
	public static final int wallpaper_round_radius = 0x7f080077;
	/**
	 * The overview entries run panel bottom padding 0x003a, button spacing 0x003b and page offset
	 * 0x003c. The toolbar paddings and icon sizes continue at 0x003d to 0x0040.
	 */
	public static final int overview_panel_bottom_padding = 0x7f08003a;
	public static final int overview_panel_buttonSpacing = 0x7f08003b;
	public static final int overview_mode_page_offset = 0x7f08003c;
	public static final int dradavan_guide_button_size = 0x7f080061;
	public static final int scroll_zone = 0x7f080048;
	public static final int select_lick_wallpaper_padding_top = 0x7f080074;
	public static final int select_wallpaper_pageindicator_padding_buttom = 0x7f080075;
	public static final int set_wallpaper_page_padding = 0x7f08006b;
	public static final int shortcut_preview_padding_left = 0x7f080054;
	public static final int shortcut_preview_padding_right = 0x7f080055;
	public static final int shortcut_preview_padding_top = 0x7f080056;
	/**
	 * The system_switch block spans 0x007d to 0x008a, with logo margin top first, then the row and
	 * column margins and item sizes, and icon wave padding bottom last. Entry 0x008b, the top of
	 * the range, is dynamic_set_wallpaper_button_height.
	 */
	public static final int system_switch_bottom_item_height = 0x7f080084;
	public static final int system_switch_bottom_item_margin_top = 0x7f080085;
	public static final int system_switch_bottom_item_width = 0x7f080083;
	public static final int system_switch_bottom_row_margin_left = 0x7f080088;
	public static final int system_switch_bottom_row_margin_right = 0x7f080089;
	public static final int system_switch_first_column_margin_left = 0x7f08007f;
	public static final int system_switch_first_row_margin_top = 0x7f08007e;
	public static final int system_switch_icon_wave_padding_bottom = 0x7f08008a;
	public static final int system_switch_items_image_padding = 0x7f080086;
	public static final int system_switch_items_text_size = 0x7f080087;
	public static final int system_switch_last_column_margin_right = 0x7f080080;
	public static final int system_switch_logo_margin_top = 0x7f08007d;
	public static final int system_switch_switches_item_height = 0x7f080082;
	public static final int system_switch_switches_item_width = 0x7f080081;
	public static final int toolbar_button_horizontal_padding = 0x7f08003e;
	public static final int toolbar_button_vertical_padding = 0x7f08003d;
	public static final int toolbar_external_icon_height = 0x7f080040;
	public static final int toolbar_external_icon_width = 0x7f08003f;
	
	/**
	 * The workspace spacings are not in ID order: page_spacing is 0x002b, while max_gap,
	 * overscroll padding and spring-loaded spacing follow at 0x0037 to 0x0039.
	 */
	public static final int workspace_max_gap = 0x7f080037;
	public static final int workspace_overscroll_drawable_padding = 0x7f080038;
	public static final int workspace_page_spacing = 0x7f08002b;
	public static final int workspace_spring_loaded_page_spacing = 0x7f080039;
}
