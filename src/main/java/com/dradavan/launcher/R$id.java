/*
 * Holds a flat table of named int constants, with no logic, no mutable state and nothing to call
 * in any order. Every field is static, final and set from an int literal, so the Java compiler
 * treats each one as a constant variable and copies its number straight into any class that names
 * it. A class compiled against these fields keeps the old number after a value here changes, until
 * that class is itself recompiled. The values run from 2131361792 (home) to 2131362187
 * (wallpaper_chooser_btn_like).
 */
package com.dradavan.launcher;

/**
 * Final, so it cannot be subclassed, and every member is static, so the class serves only as a
 * namespace. A value is read through the class name without creating an instance.
 */
public final class R$id
{
    /**
     * Fields are listed mostly by name rather than by value. action_bar holds 2131361875, but the
     * field after it, action_bar_activity_content, holds the lower 2131361795. Code that depends
     * on these numbers must use the values themselves, never the order in which fields appear
     * here.
     */
    public static final int action_bar = 2131361875;
    public static final int action_bar_activity_content = 2131361795;
    public static final int action_bar_container = 2131361874;
    public static final int action_bar_root = 2131361870;
    public static final int action_bar_spinner = 2131361794;
    public static final int action_bar_subtitle = 2131361857;
    public static final int action_bar_title = 2131361856;
    public static final int action_context_bar = 2131361876;
    public static final int action_menu_divider = 2131361797;
    public static final int action_menu_presenter = 2131361798;
    public static final int action_mode_bar = 2131361872;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361858;
    /**
     * active (2131362045) and inactive (2131362044) differ by one in value even though they sit
     * far apart in the listing. This is another case where listing order and numeric order do not
     * match.
     */
    public static final int active = 2131362045;
    public static final int activity_chooser_view_content = 2131361859;
    public static final int alert_dlg_content = 2131362052;
    public static final int alert_dlg_title = 2131362051;
    public static final int all_app_add2screen_target_text = 2131361934;
    public static final int all_app_delete_target_text = 2131361932;
    public static final int all_app_drag_layer = 2131361937;
    public static final int all_app_drag_target_bar = 2131361935;
    public static final int all_app_info_target_text = 2131361933;
    public static final int all_app_qsb_bar = 2131361942;
    public static final int all_app_root_view = 2131361936;
    /**
     * always (2131361812), collapseActionView (2131361813), ifRoom (2131361814), never
     * (2131361815) and withText (2131361816) form one unbroken run of values, though the listing
     * scatters them alphabetically.
     */
    public static final int always = 2131361812;
    public static final int animation_buffer = 2131361959;
    public static final int app = 2131361946;
    public static final int app_icon_container = 2131361947;
    public static final int application_icon = 2131361954;
    public static final int apps_customize_content = 2131361955;
    public static final int apps_customize_pane_content = 2131361957;
    public static final int apps_customize_progress_bar = 2131361960;
    public static final int beginning = 2131361819;
    public static final int bevel = 2131361838;
    public static final int bg_setWallPaper = 2131362107;
    public static final int bold = 2131361840;
    public static final int bold_italic = 2131361841;
    public static final int bottom = 2131361822;
    public static final int bottom_handle_layout = 2131362139;
    public static final int bottom_layout = 2131362135;
    /**
     * btn_refuse_wallpaper is 2131361992 and btn_accept_wallpaper is 2131361993, so the pair is
     * adjacent by value but listed in reverse order.
     */
    public static final int btn_accept_wallpaper = 2131361993;
    public static final int btn_back2picker = 2131362120;
    public static final int btn_cancel = 2131362054;
    public static final int btn_confirm = 2131362053;
    public static final int btn_layout = 2131362062;
    public static final int btn_lets_go = 2131362106;
    public static final int btn_open_new_app = 2131362007;
    public static final int btn_refuse_wallpaper = 2131361992;
    public static final int btn_undo = 2131362122;
    public static final int buffer = 2131361824;
    public static final int butt = 2131361835;
    public static final int center = 2131361828;
    public static final int changing = 2131361855;
    public static final int charCounter = 2131361847;
    public static final int checkbox = 2131361867;
    public static final int clear_button = 2131361940;
    public static final int cling_scrim = 2131362043;
    public static final int close_folder_style_dialog = 2131361981;
    public static final int collapseActionView = 2131361813;
    /**
     * Every field is a compile-time constant, so these names can serve as case labels in a switch
     * over an int. If two such labels in one switch carried the same value, the switch would not
     * compile because of a duplicate label. Keep values distinct when editing any field that
     * switches may name together.
     */
    public static final int container = 2131362093;
    public static final int content = 2131362057;
    public static final int country_lvcountry = 2131361944;
    public static final int crop_fixed = 2131362126;
    public static final int crop_image = 2131362123;
    public static final int crop_roll = 2131362125;
    public static final int crop_set_wallpaper = 2131362127;
    public static final int declare_note_content = 2131361973;
    public static final int declare_note_root = 2131361970;
    public static final int declare_note_title = 2131361971;
    public static final int declare_note_title_back = 2131361972;
    public static final int decor_content_parent = 2131361873;
    public static final int default_activity_button = 2131361862;
    public static final int determinate = 2131361825;
    public static final int dialog = 2131361817;
    public static final int disableHome = 2131361805;
    public static final int drag_layer = 2131362038;
    public static final int drag_target_bar = 2131362084;
    public static final int dropdown = 2131361818;
    public static final int edit_query = 2131361877;
    public static final int end = 2131361820;
    public static final int expand_activities_button = 2131361860;
    public static final int expanded_menu = 2131361866;
    public static final int filter_edit = 2131361939;
    public static final int first_load_aim = 2131361991;
    public static final int fixed = 2131361843;
    public static final int folder_content = 2131362118;
    public static final int folder_icon_name = 2131361997;
    public static final int folder_name = 2131362086;
    public static final int folder_style_new_layout = 2131361985;
    public static final int folder_style_original_layout = 2131361984;
    public static final int folder_style_rectangle_layout = 2131361983;
    public static final int folder_style_round_layout = 2131361982;
    public static final int folder_workspace_content = 2131362119;
    public static final int foldericon_fl = 2131361994;
    public static final int foldericon_ll = 2131361995;
    public static final int gv_menu_widget = 2131362012;
    public static final int helper = 2131361848;
    public static final int helperWithError = 2131361849;
    /**
     * home holds 2131361792, the lowest value in the class, and up follows at 2131361793.
     */
    public static final int home = 2131361792;
    public static final int homeAsUp = 2131361806;
    public static final int hotseat = 2131362040;
    public static final int hour = 2131361853;
    public static final int icon = 2131361864;
    public static final int icon_app_name = 2131361950;
    public static final int icon_app_name_flashlight = 2131361953;
    public static final int icon_app_view = 2131361949;
    public static final int icon_app_view_flashlight = 2131361952;
    public static final int icon_fl = 2131361948;
    public static final int icon_view_flashlight = 2131361951;
    public static final int ifRoom = 2131361814;
    public static final int image = 2131361861;
    public static final int image_switch_view = 2131362183;
    public static final int image_thumbnail_spacing_hor1 = 2131362167;
    public static final int image_thumbnail_spacing_hor2 = 2131362175;
    public static final int image_thumbnail_spacing_hor3 = 2131362170;
    public static final int image_thumbnail_spacing_hor4 = 2131362178;
    /**
     * img is 2131361966, which falls between tv_time_hour (2131361965) and tv_time_minute
     * (2131361967), not next to image (2131361861) or img1 (2131362112).
     */
    public static final int img = 2131361966;
    /**
     * img1 and img2 alternate with title1 and title2 by value: title1 2131362111, img1 2131362112,
     * title2 2131362113, img2 2131362114. splash_guide_page (2131362110) and splash_guide_btn_go
     * (2131362115) sit at either end of that run.
     */
    public static final int img1 = 2131362112;
    public static final int img2 = 2131362114;
    public static final int img_logo_icon = 2131362098;
    public static final int img_dradavan_heart = 2131362050;
    public static final int img_stars = 2131362099;
    public static final int inactive = 2131362044;
    public static final int indeterminate = 2131361826;
    public static final int info_target_text = 2131361988;
    public static final int installer_dialog_app_icon = 2131362001;
    public static final int installer_dialog_appname = 2131362005;
    public static final int installer_dialog_arrow = 2131362002;
    public static final int installer_dialog_dimiss = 2131362008;
    public static final int installer_dialog_folder_icon = 2131362003;
    public static final int installer_dialog_foldername = 2131362006;
    public static final int italic = 2131361842;
    /**
     * The iv_ fields from iv_airplane onward pair with ll_ and tv_ fields that share a suffix, in
     * consecutive values. For example, ll_airplane is 2131361890, iv_airplane 2131361891 and
     * tv_airplane 2131361892. The next suffix, data, continues at 2131361893.
     */
    public static final int iv_airplane = 2131361891;
    public static final int iv_auto_brightness = 2131361921;
    public static final int iv_bluetooth = 2131361909;
    public static final int iv_brightness = 2131361924;
    public static final int iv_data = 2131361894;
    public static final int iv_gps = 2131361918;
    public static final int iv_guide_dimiss = 2131361976;
    public static final int iv_guide_dradavan = 2131361975;
    /**
     * The notification group follows the same three-step pattern in a higher range.
     * ll_notification_airplane 2131362021, iv_notification_airplane 2131362022 and
     * tv_notification_airplane 2131362023 come after the torch trio, which starts at 2131362018.
     */
    public static final int iv_notification_airplane = 2131362022;
    public static final int iv_notification_data = 2131362025;
    public static final int iv_notification_more = 2131362034;
    public static final int iv_notification_ringtone = 2131362031;
    /**
     * iv_notification_torch (2131362019) sits between ll_notification_torch (2131362018) and
     * tv_notification_torchs (2131362020). The tv_ member of this trio carries a trailing s that
     * the other two lack, so a lookup that builds field names from one suffix will miss it.
     */
    public static final int iv_notification_torch = 2131362019;
    public static final int iv_notification_wifi = 2131362028;
    public static final int iv_dradavan = 2131361889;
    public static final int iv_progressmanage = 2131361930;
    public static final int iv_ring = 2131361903;
    public static final int iv_rotation = 2131361912;
    public static final int iv_switch_item_icon = 2131362009;
    public static final int iv_systemsetting = 2131361927;
    public static final int iv_torch = 2131361900;
    public static final int iv_vibration = 2131361906;
    public static final int iv_widget_item_icon = 2131362013;
    public static final int iv_wifi = 2131361897;
    public static final int iv_wifi_spot = 2131361915;
    public static final int label = 2131362085;
    public static final int launcher = 2131362037;
    public static final int layout = 2131361999;
    public static final int layout_checkbox = 2131362061;
    public static final int layout_switch_of_classify_app = 2131362078;
    public static final int layout_switch_on_and_off = 2131362076;
    public static final int listMode = 2131361802;
    public static final int list_item = 2131361863;
    public static final int list_layer = 2131361943;
    /**
     * The ll_ fields open each trio, and each suffix takes the next three values. Worked run: wifi
     * takes 2131361896 to 2131361898, torch 2131361899 to 2131361901, ring 2131361902 to
     * 2131361904, and so on down to systemsetting at 2131361926 to 2131361928.
     */
    public static final int ll_airplane = 2131361890;
    public static final int ll_auto_brightness = 2131361920;
    public static final int ll_bluetooth = 2131361908;
    public static final int ll_brightness = 2131361923;
    public static final int ll_buttons = 2131361978;
    public static final int ll_clock_widget = 2131361964;
    public static final int ll_data = 2131361893;
    public static final int ll_gps = 2131361917;
    /**
     * ll_manageprogress (2131361929) starts the last trio, followed by iv_progressmanage
     * (2131361930) and tv_progressmanage (2131361931). The suffix words are swapped between the
     * ll_ field and its two partners, so names cannot be derived from one another mechanically
     * here.
     */
    public static final int ll_manageprogress = 2131361929;
    public static final int ll_notification = 2131362017;
    public static final int ll_notification_airplane = 2131362021;
    public static final int ll_notification_data = 2131362024;
    /**
     * ll_notification_more is 2131362033, with iv_notification_more at 2131362034 and
     * tv_notification_more at 2131362035, which closes the notification run.
     */
    public static final int ll_notification_more = 2131362033;
    public static final int ll_notification_ringtone = 2131362030;
    public static final int ll_notification_torch = 2131362018;
    public static final int ll_notification_wifi = 2131362027;
    public static final int ll_ring = 2131361902;
    public static final int ll_rotation = 2131361911;
    public static final int ll_systemsetting = 2131361926;
    public static final int ll_torch = 2131361899;
    public static final int ll_vibration = 2131361905;
    public static final int ll_wifi = 2131361896;
    public static final int ll_wifi_spot = 2131361914;
    public static final int loading_error_text = 2131362164;
    public static final int loading_more = 2131362162;
    public static final int loading_more_text = 2131362163;
    public static final int loading_retry = 2131362150;
    public static final int loading_retry_icon = 2131362151;
    public static final int loading_view = 2131362148;
    public static final int loading_view_text = 2131362149;
    public static final int loading_wallpapers = 2131362161;
    public static final int local_item_image = 2131362154;
    public static final int local_item_text = 2131362155;
    public static final int local_other_item = 2131362153;
    public static final int local_thumbnail_image = 2131362156;
    public static final int local_wallpaper_gridview = 2131362152;
    public static final int lv_more_widget = 2131362016;
    public static final int marquee = 2131361845;
    /**
     * match_parent (2131361852) and wrap_content (2131361801) lie far apart in value, so nothing
     * in this class ties the two together numerically.
     */
    public static final int match_parent = 2131361852;
    public static final int match_view = 2131361829;
    public static final int menu_add_widget = 2131362067;
    public static final int menu_container = 2131362063;
    public static final int menu_feedback = 2131362070;
    public static final int menu_dradavan_settings = 2131362071;
    public static final int menu_share = 2131362069;
    public static final int menu_system_settings = 2131362072;
    public static final int menu_up_title_big = 2131362065;
    public static final int menu_update_button = 2131362066;
    public static final int menu_update_view = 2131362064;
    public static final int menu_wallpaper = 2131362068;
    public static final int message = 2131362058;
    public static final int middle = 2131361821;
    public static final int minute = 2131361854;
    public static final int miter = 2131361839;
    public static final int multi = 2131361850;
    public static final int negativeButton = 2131362060;
    public static final int never = 2131361815;
    public static final int new_folder_icon_view = 2131361998;
    public static final int none = 2131361807;
    public static final int normal = 2131361803;
    public static final int oval = 2131361830;
    public static final int page_indicator = 2131361958;
    public static final int photo = 2131362159;
    public static final int dradavan_about_feedback = 2131362047;
    public static final int dradavan_about_title_back = 2131362046;
    public static final int dradavan_setting_about = 2131362083;
    public static final int dradavan_setting_folder_style = 2131362080;
    public static final int dradavan_setting_mark_dradavan = 2131362082;
    public static final int dradavan_setting_set_as_default = 2131362074;
    public static final int dradavan_setting_title_back = 2131362073;
    public static final int positiveButton = 2131362059;
    public static final int preview_background = 2131361996;
    public static final int progress_circular = 2131361799;
    public static final int progress_horizontal = 2131361800;
    public static final int provider = 2131361990;
    public static final int provider_icon = 2131361989;
    public static final int qsb_bar = 2131362041;
    public static final int query = 2131361827;
    public static final int radio = 2131361869;
    public static final int rectangle = 2131361831;
    public static final int remove_target_text = 2131361987;
    public static final int rl1 = 2131362000;
    public static final int rl_dialog_content = 2131361974;
    public static final int rl_title = 2131362015;
    public static final int round = 2131361836;
    public static final int sb_item_btightness = 2131362036;
    public static final int scroll = 2131361844;
    public static final int search = 2131361941;
    public static final int search_badge = 2131361879;
    public static final int search_bar = 2131361878;
    public static final int search_bar_layout = 2131362042;
    public static final int search_button = 2131361880;
    public static final int search_button_container = 2131362087;
    public static final int search_close_btn = 2131361885;
    public static final int search_edit_frame = 2131361881;
    public static final int search_go_btn = 2131361887;
    public static final int search_mag_icon = 2131361882;
    public static final int search_plate = 2131361883;
    public static final int search_src_text = 2131361884;
    public static final int search_voice_btn = 2131361888;
    /**
     * Several fields pair with a _disabled partner one value above them. Examples are
     * set_as_wallpaper 2131362140 and set_as_wallpaper_disabled 2131362141,
     * wallpaper_download_to_local 2131362143 and its disabled form 2131362144, and wallpaper_share
     * 2131362145 and wallpaper_share_disabled 2131362146.
     */
    public static final int set_as_wallpaper = 2131362140;
    public static final int set_as_wallpaper_disabled = 2131362141;
    public static final int set_wallpaper_progress_view = 2131362129;
    public static final int set_wallpaper_progressing = 2131362124;
    public static final int shortcut = 2131361868;
    public static final int showCustom = 2131361808;
    public static final int showHome = 2131361809;
    public static final int showTitle = 2131361810;
    public static final int sidrbar = 2131361945;
    public static final int single = 2131361851;
    public static final int splash_bottom_layout = 2131362096;
    public static final int splash_guide_btn_go = 2131362115;
    public static final int splash_guide_page = 2131362110;
    public static final int splash_license_entrance_tv = 2131362116;
    public static final int splash_stars_view = 2131362095;
    public static final int splash_wallpaper_like_remind = 2131362117;
    public static final int splash_wallpaper_remind = 2131362109;
    public static final int splash_wallpaper_rotator_layout = 2131362108;
    public static final int splash_welcome_layout = 2131362094;
    public static final int split_action_bar = 2131361796;
    public static final int square = 2131361837;
    public static final int star_01 = 2131362097;
    public static final int star_03 = 2131362100;
    public static final int star_04 = 2131362102;
    public static final int star_04_container = 2131362101;
    public static final int star_05 = 2131362103;
    public static final int star_06 = 2131362104;
    public static final int start = 2131361846;
    public static final int submit_area = 2131361886;
    public static final int tabMode = 2131361804;
    public static final int tabs_container = 2131361956;
    public static final int text_guide = 2131362090;
    public static final int text_guide_content_of_step2 = 2131362092;
    public static final int text_guide_step2_action = 2131362091;
    /**
     * The thumbnail fields interleave by value. Column one runs top_r 2131362165, top 2131362166,
     * image_thumbnail_spacing_hor1 2131362167, middle_r 2131362168, middle 2131362169, hor3
     * 2131362170, bottom_r 2131362171, bottom 2131362172. Column two repeats the shape from
     * 2131362173 to 2131362180, using hor2 and hor4.
     */
    public static final int thumbnail_column1_bottom = 2131362172;
    public static final int thumbnail_column1_bottom_r = 2131362171;
    public static final int thumbnail_column1_middle = 2131362169;
    public static final int thumbnail_column1_middle_r = 2131362168;
    public static final int thumbnail_column1_top = 2131362166;
    public static final int thumbnail_column1_top_r = 2131362165;
    public static final int thumbnail_column2_bottom = 2131362180;
    public static final int thumbnail_column2_bottom_r = 2131362179;
    public static final int thumbnail_column2_middle = 2131362177;
    public static final int thumbnail_column2_middle_r = 2131362176;
    public static final int thumbnail_column2_top = 2131362174;
    public static final int thumbnail_column2_top_r = 2131362173;
    public static final int title = 2131361865;
    public static final int title1 = 2131362111;
    public static final int title2 = 2131362113;
    public static final int title_icon = 2131362055;
    public static final int title_layer = 2131361938;
    public static final int title_layout = 2131362056;
    public static final int top = 2131361823;
    public static final int top_layout = 2131362130;
    public static final int touch = 2131361832;
    public static final int touch_center = 2131361833;
    public static final int touch_image_view = 2131362147;
    public static final int tv_airplane = 2131361892;
    public static final int tv_auto_brightness = 2131361922;
    public static final int tv_bluetooth = 2131361910;
    public static final int tv_brightness = 2131361925;
    public static final int tv_current_folder_style = 2131362081;
    public static final int tv_data = 2131361895;
    public static final int tv_gps = 2131361919;
    public static final int tv_guide_text = 2131361977;
    public static final int tv_have_problem = 2131361979;
    public static final int tv_like_it = 2131361980;
    public static final int tv_new_installer_description = 2131362004;
    public static final int tv_notification_airplane = 2131362023;
    public static final int tv_notification_data = 2131362026;
    public static final int tv_notification_more = 2131362035;
    public static final int tv_notification_ringtone = 2131362032;
    public static final int tv_notification_torchs = 2131362020;
    public static final int tv_notification_wifi = 2131362029;
    public static final int tv_dradavan_email_addr = 2131362048;
    public static final int tv_dradavan_prospectus = 2131362105;
    public static final int tv_dradavan_version_code = 2131362049;
    public static final int tv_progressmanage = 2131361931;
    public static final int tv_ring = 2131361904;
    public static final int tv_rotation = 2131361913;
    public static final int tv_switch_item_title = 2131362010;
    public static final int tv_systemsetting = 2131361928;
    /**
     * The clock values run tv_time_hour 2131361965, img 2131361966, tv_time_minute 2131361967 and
     * tv_time_week_month_day 2131361968, and ll_clock_widget sits just before them at 2131361964.
     */
    public static final int tv_time_hour = 2131361965;
    public static final int tv_time_minute = 2131361967;
    public static final int tv_time_week_month_day = 2131361968;
    public static final int tv_toast_content = 2131361969;
    public static final int tv_torch = 2131361901;
    public static final int tv_vibration = 2131361907;
    public static final int tv_wallpaper_rotator_prompt = 2131362185;
    public static final int tv_wallpaper_rotator_prompt_next = 2131362186;
    public static final int tv_wallpaper_title = 2131362121;
    public static final int tv_widget_item_title = 2131362014;
    public static final int tv_wifi = 2131361898;
    public static final int tv_wifi_spot = 2131361916;
    public static final int uninstall_target_text = 2131361986;
    public static final int up = 2131361793;
    public static final int upload_wallpaper = 2131362158;
    public static final int useLogo = 2131361811;
    public static final int voice_button = 2131362089;
    public static final int voice_button_container = 2131362088;
    public static final int wallpaper_author = 2131362138;
    public static final int wallpaper_chooser_btn_like = 2131362187;
    public static final int wallpaper_chooser_layout = 2131362184;
    public static final int wallpaper_chooser_layout_toast = 2131362181;
    public static final int wallpaper_chooser_toast = 2131362182;
    public static final int wallpaper_delete_from_local = 2131362142;
    public static final int wallpaper_detail_back = 2131362131;
    /**
     * wallpaper_detail_crop (2131362133) and wallpaper_detail_crop_disable (2131362134) follow the
     * same adjacent-pair pattern as the _disabled fields. Note the spelling disable, not disabled,
     * in the second name.
     */
    public static final int wallpaper_detail_crop = 2131362133;
    public static final int wallpaper_detail_crop_disable = 2131362134;
    public static final int wallpaper_detail_viewpager = 2131362128;
    public static final int wallpaper_download_to_local = 2131362143;
    public static final int wallpaper_download_to_local_disabled = 2131362144;
    public static final int wallpaper_picker_2local = 2131362157;
    public static final int wallpaper_picker_listview = 2131362160;
    public static final int wallpaper_profile = 2131362137;
    public static final int wallpaper_profile_layout = 2131362136;
    public static final int wallpaper_share = 2131362145;
    public static final int wallpaper_share_disabled = 2131362146;
    public static final int wallpaper_title = 2131362132;
    public static final int wave = 2131361834;
    public static final int widget_add = 2131362011;
    public static final int widget_dims = 2131361963;
    public static final int widget_name = 2131361962;
    public static final int widget_preview = 2131361961;
    public static final int widget_switch_of_classify_app = 2131362079;
    public static final int widget_switch_of_set_default_launcher = 2131362075;
    public static final int widget_switch_on_and_off = 2131362077;
    public static final int withText = 2131361816;
    public static final int workspace = 2131362039;
    /**
     * wrap_content closes the listing but not the value range. Its 2131361801 is near the low end,
     * whereas the highest value, 2131362187, belongs to wallpaper_chooser_btn_like.
     */
    public static final int wrap_content = 2131361801;
    
    /**
     * Public and empty. An instance holds nothing, because every field is static and is read
     * through the class name.
     */
    public R$id()
    {
    }
}
