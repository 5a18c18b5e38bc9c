package com.nornelia.cmclean;

public final class R {

	public static final class anim {
		public static final int alpha_in = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		public static final int cpu_toast_fade_in = 0x7f040002;
		public static final int cpu_toast_fade_out = 0x7f040003;
		public static final int float_bottom_in = 0x7f040004;
		public static final int float_bottom_out = 0x7f040005;
		public static final int float_fade_in = 0x7f040006;
		public static final int float_fade_in_slow = 0x7f040007;
		public static final int float_fade_out = 0x7f040008;
		public static final int menu_in = 0x7f040009;
		public static final int menu_out = 0x7f04000a;
		public static final int move_in = 0x7f04000b;
		public static final int move_in_v = 0x7f04000c;
		public static final int move_in_v_fp = 0x7f04000d;
		public static final int move_out = 0x7f04000e;
		public static final int progress_big_anim = 0x7f04000f;
		public static final int progress_white_anim = 0x7f040010;
		public static final int scan_circle = 0x7f040011;
		public static final int slide_in_bottom = 0x7f040012;
		public static final int slide_in_top = 0x7f040013;
	}

	public static final class attr {
		public static final int auxiliary_view_position = 0x7f01002d;
		public static final int bottomForeground = 0x7f010036;
		public static final int bottom_fakeBoldText = 0x7f010027;
		public static final int bottom_text = 0x7f010028;
		public static final int bottom_textColor = 0x7f010026;
		public static final int closeOnTapEnabled = 0x7f010003;
		public static final int common_radius = 0x7f01000a;
		public static final int confirm_logout = 0x7f01002f;
		public static final int contentView = 0x7f010000;
		public static final int distance = 0x7f01000b;
		public static final int dividerColor = 0x7f01001c;
		public static final int dividerPadding = 0x7f01001f;
		public static final int edgeDrawable = 0x7f010002;
		public static final int edgeWidth = 0x7f010001;
		public static final int font = 0x7f010015;
		public static final int fontProviderAuthority = 0x7f01000e;
		public static final int fontProviderCerts = 0x7f010011;
		public static final int fontProviderFetchStrategy = 0x7f010012;
		public static final int fontProviderFetchTimeout = 0x7f010013;
		public static final int fontProviderPackage = 0x7f01000f;
		public static final int fontProviderQuery = 0x7f010010;
		public static final int fontStyle = 0x7f010014;
		public static final int fontWeight = 0x7f010016;
		public static final int foreground_color = 0x7f010029;
		public static final int horizontal_alignment = 0x7f01002e;
		public static final int icon = 0x7f010019;
		public static final int indicatorColor = 0x7f01001a;
		public static final int indicatorHeight = 0x7f01001d;
		public static final int interval = 0x7f01000c;
		public static final int is_cropped = 0x7f010033;
		public static final int load = 0x7f010034;
		public static final int login_text = 0x7f010030;
		public static final int logout_text = 0x7f010031;
		public static final int maskDim = 0x7f010008;
		public static final int maskMode = 0x7f010007;
		public static final int object_id = 0x7f01002a;
		public static final int object_type = 0x7f01002b;
		public static final int offsetWidth = 0x7f010005;
		public static final int openOnTapEnabled = 0x7f010004;
		public static final int preset_size = 0x7f010032;
		public static final int scrollOffset = 0x7f010021;
		public static final int shouldExpand = 0x7f010023;
		public static final int speed = 0x7f01000d;
		public static final int stickMode = 0x7f010006;
		public static final int style = 0x7f01002c;
		public static final int tabBackground = 0x7f010022;
		public static final int tabPaddingLeftRight = 0x7f010020;
		public static final int textAllCaps = 0x7f010024;
		public static final int titleText = 0x7f010018;
		public static final int topForeground = 0x7f010035;
		public static final int topHightLightForeground = 0x7f010037;
		public static final int underlineColor = 0x7f01001b;
		public static final int underlineHeight = 0x7f01001e;
		public static final int underlineLongPercentage = 0x7f010025;
		public static final int viewAlpha = 0x7f010009;
		public static final int weight = 0x7f010017;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f080000;
		public static final int above_api_16 = 0x7f080001;
		public static final int is_tablet = 0x7f080002;
	}

	public static final class color {
		public static final int alpha_black_bg = 0x7f0a0001;
		public static final int app_size = 0x7f0a0002;
		public static final int app_standby_main_grid_item_divider = 0x7f0a0003;
		public static final int app_standby_main_grid_item_normal = 0x7f0a0004;
		public static final int app_standby_main_grid_item_pressed = 0x7f0a0005;
		public static final int app_standby_open_acc_white = 0x7f0a0006;
		public static final int app_title_black = 0x7f0a0007;
		public static final int app_title_hint = 0x7f0a0008;
		public static final int back_background = 0x7f0a0009;
		public static final int black = 0x7f0a000a;
		public static final int blue = 0x7f0a000b;
		public static final int bottom_text_gray = 0x7f0a000c;
		public static final int colorBackground = 0x7f0a000d;
		public static final int color_000000 = 0x7f0a000e;
		public static final int color_00000000 = 0x7f0a000f;
		public static final int color_171717 = 0x7f0a0010;
		public static final int color_19D1B4 = 0x7f0a0011;
		public static final int color_25C384 = 0x7f0a0012;
		public static final int color_2F6BD6 = 0x7f0a0013;
		public static final int color_31476E = 0x7f0a0014;
		public static final int color_343434 = 0x7f0a0015;
		public static final int color_37D8FF = 0x7f0a0016;
		public static final int color_3A8DE5 = 0x7f0a0017;
		public static final int color_4380EE = 0x7f0a0018;
		public static final int color_45ADF3 = 0x7f0a0019;
		public static final int color_4A4A4A = 0x7f0a001a;
		public static final int color_505050 = 0x7f0a001b;
		public static final int color_528EF4 = 0x7f0a001c;
		public static final int color_52B74A = 0x7f0a001d;
		public static final int color_5CD1FF = 0x7f0a001e;
		public static final int color_80ffffff = 0x7f0a001f;
		public static final int color_979797 = 0x7f0a0020;
		public static final int color_9D9D9D = 0x7f0a0021;
		public static final int color_B2ffffff = 0x7f0a0022;
		public static final int color_EAEAEA = 0x7f0a0023;
		public static final int color_EDEDED = 0x7f0a0024;
		public static final int color_F2F2F2 = 0x7f0a0025;
		public static final int color_F57009 = 0x7f0a0026;
		public static final int color_F9F9F9 = 0x7f0a0027;
		public static final int color_ff0000 = 0x7f0a0028;
		public static final int color_ffffff = 0x7f0a0029;
		public static final int cpu_list_item_normal_black = 0x7f0a002a;
		public static final int dark_text_color = 0x7f0a002b;
		public static final int dialog_button_pressed = 0x7f0a002c;
		public static final int dialog_cancel_text_normal = 0x7f0a002d;
		public static final int dialog_cancel_text_press = 0x7f0a002e;
		public static final int dialog_dotted_split_line_color = 0x7f0a002f;
		public static final int dialog_listcolor_selector = 0x7f0a0066;
		public static final int dialog_text_disable = 0x7f0a0030;
		public static final int dialog_text_normal = 0x7f0a0031;
		public static final int dialog_text_pos = 0x7f0a0032;
		public static final int dialog_title_color = 0x7f0a0033;
		public static final int gray_list_bg = 0x7f0a0034;
		public static final int item_unclick_color = 0x7f0a0035;
		public static final int junk_scan_progress = 0x7f0a0036;
		public static final int junk_scan_progress_bg = 0x7f0a0037;
		public static final int k_primary_text_dark = 0x7f0a0067;
		public static final int k_secondary_text_dark = 0x7f0a0068;
		public static final int light_drak = 0x7f0a0038;
		public static final int light_gray = 0x7f0a0039;
		public static final int lite_blue = 0x7f0a003a;
		public static final int main_menu_item_focus_color = 0x7f0a003b;
		public static final int main_text_color_pressed = 0x7f0a003c;
		public static final int menu_selected_item_bkg_color = 0x7f0a003d;
		public static final int new_setting_divider_line_color = 0x7f0a003e;
		public static final int new_setting_subtitle_text_color = 0x7f0a003f;
		public static final int new_setting_title_text_color = 0x7f0a0040;
		public static final int notificaion_black_bg = 0x7f0a0041;
		public static final int notification_action_color_filter = 0x7f0a0000;
		public static final int notification_background_android_m_black_color = 0x7f0a0042;
		public static final int notification_background_black_color = 0x7f0a0043;
		public static final int notification_icon_bg_color = 0x7f0a0044;
		public static final int notification_material_background_media_default_color = 0x7f0a0045;
		public static final int notification_text_black = 0x7f0a0046;
		public static final int notification_text_black_sub = 0x7f0a0047;
		public static final int onetap_black_color = 0x7f0a0048;
		public static final int primary_text_default_material_dark = 0x7f0a0049;
		public static final int pst_tab_text_selector = 0x7f0a0069;
		public static final int result_page_rate_card_btn = 0x7f0a004a;
		public static final int result_page_rate_card_desc = 0x7f0a004b;
		public static final int ripple_material_light = 0x7f0a004c;
		public static final int scan_info_txt_color = 0x7f0a004d;
		public static final int secondary_text_default_material_dark = 0x7f0a004e;
		public static final int secondary_text_default_material_light = 0x7f0a004f;
		public static final int security_item_virus_red = 0x7f0a0050;
		public static final int security_scan_result_desc_color = 0x7f0a0051;
		public static final int security_scan_result_subdesc_color = 0x7f0a0052;
		public static final int setting_item_default_color = 0x7f0a0053;
		public static final int ss_white = 0x7f0a0054;
		public static final int storage_info_gray = 0x7f0a0055;
		public static final int storage_size_info_normal = 0x7f0a0056;
		public static final int storage_size_info_title = 0x7f0a0057;
		public static final int swipe_left_bg = 0x7f0a0058;
		public static final int swipe_right_bg = 0x7f0a0059;
		public static final int tab_pressed_font_color = 0x7f0a005a;
		public static final int textColorPrimary = 0x7f0a005b;
		public static final int textColorPrimaryDark = 0x7f0a005c;
		public static final int textRed = 0x7f0a005d;
		public static final int text_gray = 0x7f0a005e;
		public static final int traffic_background = 0x7f0a005f;
		public static final int transparent = 0x7f0a0060;
		public static final int ufo_ray_1 = 0x7f0a0061;
		public static final int ufo_ray_2 = 0x7f0a0062;
		public static final int ufo_ray_3 = 0x7f0a0063;
		public static final int white = 0x7f0a0064;
		public static final int white_bg = 0x7f0a0065;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090004;
		public static final int activity_vertical_margin = 0x7f090005;
		public static final int com_facebook_likeboxcountview_border_radius = 0x7f090006;
		public static final int com_facebook_likeboxcountview_border_width = 0x7f090007;
		public static final int com_facebook_likeboxcountview_caret_height = 0x7f090008;
		public static final int com_facebook_likeboxcountview_caret_width = 0x7f090009;
		public static final int com_facebook_likeboxcountview_text_padding = 0x7f09000a;
		public static final int com_facebook_likeboxcountview_text_size = 0x7f09000b;
		public static final int com_facebook_likeview_edge_padding = 0x7f09000c;
		public static final int com_facebook_likeview_internal_padding = 0x7f09000d;
		public static final int com_facebook_likeview_text_size = 0x7f09000e;
		public static final int com_facebook_picker_place_image_size = 0x7f09000f;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f090010;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f090011;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f090012;
		public static final int com_facebook_share_button_compound_drawable_padding = 0x7f090013;
		public static final int com_facebook_share_button_padding_bottom = 0x7f090014;
		public static final int com_facebook_share_button_padding_left = 0x7f090015;
		public static final int com_facebook_share_button_padding_right = 0x7f090016;
		public static final int com_facebook_share_button_padding_top = 0x7f090017;
		public static final int com_facebook_share_button_text_size = 0x7f090018;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f090019;
		public static final int compat_button_inset_horizontal_material = 0x7f09001a;
		public static final int compat_button_inset_vertical_material = 0x7f09001b;
		public static final int compat_button_padding_horizontal_material = 0x7f09001c;
		public static final int compat_button_padding_vertical_material = 0x7f09001d;
		public static final int compat_control_corner_material = 0x7f09001e;
		public static final int junk_list_bottom_margin = 0x7f09001f;
		public static final int junk_list_bottom_margin_r1 = 0x7f090020;
		public static final int junk_list_item_separator_height = 0x7f090021;
		public static final int junk_progress_container_height = 0x7f090022;
		public static final int memory_percent_view_h = 0x7f090023;
		public static final int memory_percent_view_w = 0x7f090024;
		public static final int notification_action_icon_size = 0x7f090025;
		public static final int notification_action_text_size = 0x7f090026;
		public static final int notification_big_circle_margin = 0x7f090027;
		public static final int notification_content_margin_start = 0x7f090001;
		public static final int notification_large_icon_height = 0x7f090028;
		public static final int notification_large_icon_width = 0x7f090029;
		public static final int notification_main_column_padding_top = 0x7f090002;
		public static final int notification_media_narrow_margin = 0x7f090003;
		public static final int notification_right_icon_size = 0x7f09002a;
		public static final int notification_right_side_padding_top = 0x7f090000;
		public static final int notification_small_icon_background_padding = 0x7f09002b;
		public static final int notification_small_icon_size_as_large = 0x7f09002c;
		public static final int notification_subtext_size = 0x7f09002d;
		public static final int notification_top_pad = 0x7f09002e;
		public static final int notification_top_pad_large_text = 0x7f09002f;
		public static final int resultpage_rate_card_star_height = 0x7f090030;
		public static final int resultpage_rate_card_star_width = 0x7f090031;
		public static final int space_percent_view_h = 0x7f090032;
		public static final int space_percent_view_w = 0x7f090033;
	}

	/**
	 * Each constant is an Android resource ID of the form 0xPPTTEEEE: PP is the package byte, TT the
	 * resource type byte, and EEEE the entry index within that type. Every value here shares the
	 * prefix 0x7f02, so every value has package 0x7f and type 0x02. The low 16 bits count up from
	 * 0x0000. For example, about_item_arrow=0x7f020000 is entry 0 and arrow=0x7f020015 is entry 21.
	 * The constants are static final ints, so Java inlines them into any class that reads them at
	 * compile time. If a value changes, every class that uses it must be recompiled, or it keeps the
	 * old number. Code should pass these IDs to Resources or Context lookups and never do arithmetic
	 * on them. The only rule the numbers keep is that each one is unique within this class.
	 */
	public static final class drawable {
	    /**
	     * Entry index 0 of type 0x02. In this class the indices mostly rise with the alphabetical
	     * order of the names, so inserting a name shifts the numbers of every entry after it.
	     */
	    public static final int about_item_arrow=0x7f020000;
	    public static final int accessibility_super_finger_click=0x7f020001;
	    public static final int accessibility_super_finger_normal=0x7f020002;
	    public static final int accessibility_super_guide_text_bg=0x7f020003;
	    public static final int accessibility_super_locker_lock=0x7f020004;
	    public static final int accessibility_super_locker_normal=0x7f020005;
	    public static final int accessibility_super_main_icon=0x7f020006;
	    public static final int accessibility_super_oper_tips_dismiss=0x7f020007;
	    public static final int accessibility_super_oper_tips_dismiss_click=0x7f020008;
	    public static final int accessibility_super_oper_tips_dismiss_normal=0x7f020009;
	    public static final int accessibility_super_permission_guide_tips_item_bg=0x7f02000a;
	    public static final int accessibility_super_permission_guide_window_bg=0x7f02000b;
	    public static final int accessibility_super_stroke_1px_bg=0x7f02000c;
	    public static final int accessibility_super_text=0x7f02000d;
	    public static final int accessibility_super_text_two=0x7f02000e;
	    public static final int activity_bottom_bg=0x7f02000f;
	    public static final int activity_top_bg=0x7f020010;
	    public static final int ad_item_fb_corner_tag=0x7f020011;
	    public static final int add_game_icon_normal=0x7f020012;
	    public static final int add_game_icon_press=0x7f020013;
	    public static final int add_game_pressed=0x7f020014;
	    /**
	     * Entry 0x15 = 21 follows add_game_pressed at 0x14. Names that differ only by a suffix, such
	     * as arrow and arrow_black, still get their own separate consecutive indices.
	     */
	    public static final int arrow=0x7f020015;
	    public static final int arrow_black=0x7f020016;
	    public static final int battery_fastuse_icon=0x7f020017;
	    public static final int bg_circle_app=0x7f020018;
	    public static final int bg_progress_bar=0x7f020019;
	    public static final int bg_progress_bar_green=0x7f02001a;
	    public static final int bg_rec_btn=0x7f02001b;
	    public static final int bg_splash_gradient=0x7f02001c;
	    public static final int boost_onetap_toast_light=0x7f02001d;
	    public static final int boost_tag_abnormal_forcestop_btn=0x7f02001e;
	    public static final int boost_tag_abnormal_forcestop_btn_normal=0x7f02001f;
	    public static final int boost_tag_abnormal_forcestop_btn_pressed=0x7f020020;
	    public static final int boost_tag_acc_checkbox_normal=0x7f020021;
	    public static final int boost_tag_acc_checkbox_selected=0x7f020022;
	    public static final int boost_tag_acc_cover_icon_circle_bg=0x7f020023;
	    public static final int boost_tag_app_standby_cover_sleep_icon=0x7f020024;
	    public static final int boost_tag_app_standby_icon_blank=0x7f020025;
	    public static final int boost_tag_app_standby_list_arrow=0x7f020026;
	    public static final int boost_tag_app_standby_list_group_bg_pressed=0x7f020027;
	    public static final int boost_tag_app_standby_list_group_selector=0x7f020028;
	    public static final int boost_tag_app_standby_list_normal_icon=0x7f020029;
	    public static final int boost_tag_app_standby_list_warn_icon=0x7f02002a;
	    public static final int boost_tag_app_standby_main_grid_item_bg=0x7f02002b;
	    public static final int boost_tag_app_standby_main_list_checkbox=0x7f02002c;
	    public static final int boost_tag_app_standby_top_battery_bg=0x7f02002d;
	    public static final int boost_tag_app_standby_top_battery_fore=0x7f02002e;
	    public static final int boost_tag_app_standby_top_battery_fore_low=0x7f02002f;
	    public static final int boost_tag_app_standby_top_battery_warn_bg=0x7f020030;
	    public static final int boost_tag_autostart_header_icon=0x7f020031;
	    public static final int boost_tag_btn_notification_normal=0x7f020032;
	    public static final int boost_tag_btn_notification_pressed=0x7f020033;
	    public static final int boost_tag_cm_result_logo_memory=0x7f020034;
	    public static final int boost_tag_cm_result_logo_security=0x7f020035;
	    public static final int boost_tag_icon_acc=0x7f020036;
	    public static final int boost_tag_low_power_top_battery_bg=0x7f020037;
	    public static final int boost_tag_notify_button_selector=0x7f020038;
	    public static final int boost_tag_onetap_arrow=0x7f020039;
	    public static final int boost_tag_onetap_bg=0x7f02003a;
	    public static final int boost_tag_onetap_circle_bg=0x7f02003b;
	    public static final int boost_tag_onetap_circle_line=0x7f02003c;
	    public static final int boost_tag_onetap_circle_logo=0x7f02003d;
	    public static final int boost_tag_onetap_shortcut=0x7f02003e;
	    public static final int boost_tag_open_acc_close_btn_selector=0x7f02003f;
	    public static final int boost_tag_open_acc_close_icon_pressed=0x7f020040;
	    public static final int boost_tag_open_acc_guide_anchor=0x7f020041;
	    public static final int boost_tag_open_acc_guide_icon_hand=0x7f020042;
	    public static final int boost_tag_open_acc_toast_close=0x7f020043;
	    public static final int boost_tag_open_acc_toast_icon=0x7f020044;
	    public static final int boost_tag_pm_boost_header_icon=0x7f020045;
	    public static final int boost_tag_pm_boost_warn_icon=0x7f020046;
	    public static final int boost_tag_process_abnormal_logo=0x7f020047;
	    public static final int boost_tag_process_no_list_icon=0x7f020048;
	    public static final int boost_tag_standby_rado_pointer=0x7f020049;
	    public static final int boost_tag_task_icon=0x7f02004a;
	    public static final int boost_tag_task_used_bg=0x7f02004b;
	    public static final int boost_tag_task_white_default_icon=0x7f02004c;
	    public static final int boost_tag_task_white_my_icon=0x7f02004d;
	    public static final int boost_tag_ufo_icon=0x7f02004e;
	    public static final int bottom_btn_fog=0x7f02004f;
	    public static final int bottom_btn_green_pressed_bg=0x7f020050;
	    public static final int bottom_btn_white_pressed_bg=0x7f020051;
	    public static final int broken_file_icon=0x7f020052;
	    public static final int btn_junk_clean_cancel_selector=0x7f020053;
	    public static final int btn_junk_clean_cancel_text_selector=0x7f020054;
	    public static final int btn_junk_clean_selector=0x7f020055;
	    public static final int btn_junk_clean_warning_selector=0x7f020056;
	    public static final int cancel_button_normal=0x7f020057;
	    public static final int card_bg_bottom=0x7f020058;
	    public static final int card_bg_middle=0x7f020059;
	    public static final int close=0x7f02005a;
	    public static final int cm_cpu_notification_logo_small=0x7f02005b;
	    public static final int cm_home_appbar_icon_menu=0x7f02005c;
	    public static final int cm_icon_back=0x7f02005d;
	    public static final int cm_logo_notification_normal_m=0x7f02005e;
	    public static final int cm_logo_notification_warn=0x7f02005f;
	    public static final int cm_logo_notification_warn_m=0x7f020060;
	    public static final int cm_name_text_img_en=0x7f020061;
	    public static final int cm_result_logo_finish=0x7f020062;
	    public static final int cm_settings_switch_off=0x7f020063;
	    public static final int cm_settings_switch_on=0x7f020064;
	    public static final int cm_start_checkbox=0x7f020065;
	    public static final int cm_start_checkbox_pick=0x7f020066;
	    public static final int cm_timeline_icon_more_n=0x7f020067;
	    public static final int cm_timeline_icon_more_p=0x7f020068;
	    /**
	     * This value is 0x7f020161, which is past zzz_zzlast at 0x7f020160, even though the name sits
	     * alphabetically between cm_timeline_icon_more_p (0x68) and compress_result_page_shadow
	     * (0x69). Alphabetical position therefore does not predict the index. Code must not derive one
	     * drawable ID from another by adding or subtracting an offset.
	     */
	    public static final int com_facebook_picker_default_separator_color=0x7f020161;
	    public static final int compress_result_page_shadow=0x7f020069;
	    public static final int cpu_scanning_end=0x7f02006a;
	    public static final int cpu_scanning_normal=0x7f02006b;
	    public static final int cpu_scanning_normal_phone=0x7f02006c;
	    public static final int cpu_toast_bg=0x7f02006d;
	    public static final int dashed=0x7f02006e;
	    public static final int default_icon=0x7f02006f;
	    public static final int dialog_bg=0x7f020070;
	    public static final int dialog_bg_s=0x7f020071;
	    public static final int dialog_left_button_bg=0x7f020072;
	    public static final int dialog_left_button_bg_normal=0x7f020073;
	    public static final int dialog_left_button_bg_pressed=0x7f020074;
	    public static final int dialog_progress_circle=0x7f020075;
	    public static final int dialog_progress_circle_bg=0x7f020076;
	    public static final int dialog_right_button_bg=0x7f020077;
	    public static final int dialog_right_button_bg_normal=0x7f020078;
	    public static final int dialog_right_button_bg_pressed=0x7f020079;
	    public static final int dialog_title_bg=0x7f02007a;
	    public static final int dialog_title_bg_risk=0x7f02007b;
	    public static final int dialog_title_bg_warning=0x7f02007c;
	    public static final int dialog_title_divider_line=0x7f02007d;
	    public static final int empty_star=0x7f02007e;
	    public static final int facebook_ad_default_logo=0x7f02007f;
	    public static final int float_arrow_down=0x7f020080;
	    public static final int float_arrow_up=0x7f020081;
	    public static final int float_guide_bg=0x7f020082;
	    public static final int float_sys_1=0x7f020083;
	    public static final int float_sys_2=0x7f020084;
	    public static final int freeze_done=0x7f020085;
	    public static final int full_star=0x7f020086;
	    public static final int gp_toast_background=0x7f020087;
	    public static final int gp_toast_scroll_point=0x7f020088;
	    public static final int half_star=0x7f020089;
	    public static final int ic_process_manage=0x7f02008a;
	    public static final int ic_security_checkbox_checked=0x7f02008b;
	    public static final int ic_security_checkbox_unchecked=0x7f02008c;
	    public static final int ico_title_cpu=0x7f02008d;
	    public static final int icon_back_black=0x7f02008e;
	    public static final int icon_guide_ad=0x7f02008f;
	    public static final int icon_guide_app=0x7f020090;
	    public static final int icon_guide_boost=0x7f020091;
	    public static final int icon_guide_cache=0x7f020092;
	    public static final int icon_guide_cooldown=0x7f020093;
	    public static final int icon_guide_install=0x7f020094;
	    public static final int icon_guide_storage=0x7f020095;
	    public static final int icon_guide_usage=0x7f020096;
	    public static final int icon_splash=0x7f020097;
	    public static final int icon_splash_logo=0x7f020098;
	    public static final int icon_splash_name=0x7f020099;
	    public static final int icon_splash_speed=0x7f02009a;
	    public static final int icon_view_background=0x7f02009b;
	    public static final int image_checkbox=0x7f02009c;
	    public static final int image_checkbox_white=0x7f02009d;
	    public static final int inner_round=0x7f02009e;
	    public static final int install_monitor_danger_icon=0x7f02009f;
	    public static final int install_monitor_dialog_point=0x7f0200a0;
	    public static final int intl_splashscreen_bg=0x7f0200a1;
	    public static final int junk_bottom_btn_normal_bg=0x7f0200a2;
	    public static final int junk_bottom_btn_press_bg=0x7f0200a3;
	    public static final int junk_bottom_btn_selector=0x7f0200a4;
	    public static final int junk_group_subscript=0x7f0200a5;
	    public static final int junk_item_child_divider=0x7f0200a6;
	    public static final int junk_pinned_header_bg=0x7f0200a7;
	    public static final int junk_scan_progress_bg=0x7f0200a8;
	    public static final int junk_scan_status_finish=0x7f0200a9;
	    public static final int junk_sort_divider=0x7f0200aa;
	    public static final int junk_std_bottom_btn_normal_bg=0x7f0200ab;
	    public static final int junk_std_bottom_btn_press_bg=0x7f0200ac;
	    public static final int junk_std_bottom_btn_selector=0x7f0200ad;
	    public static final int junk_tag_big_file_folder=0x7f0200ae;
	    public static final int junk_tag_cm_garbage_icon_ad=0x7f0200af;
	    public static final int junk_tag_ic_security_checkbox_not_all_checked=0x7f0200b0;
	    public static final int junk_tag_ic_security_checkbox_unchecked=0x7f0200b1;
	    public static final int junk_tag_icon_header_apk=0x7f0200b2;
	    public static final int junk_tag_icon_header_cache=0x7f0200b3;
	    public static final int junk_tag_icon_header_residual=0x7f0200b4;
	    public static final int junk_tag_icon_junk=0x7f0200b5;
	    public static final int junk_tag_junk_clean_mem_boost=0x7f0200b6;
	    public static final int junk_tag_junk_group_arrow_down=0x7f0200b7;
	    public static final int junk_tag_junk_group_arrow_up=0x7f0200b8;
	    public static final int junk_tag_junk_standard_app_logo_cache=0x7f0200b9;
	    public static final int junk_tag_notify_delete=0x7f0200ba;
	    public static final int junk_tag_photo_scolled_empty=0x7f0200bb;
	    public static final int junk_tag_system_cache_icon=0x7f0200bc;
	    public static final int lc_button_g=0x7f0200bd;
	    public static final int lc_button_g_pressed=0x7f0200be;
	    public static final int lc_button_g_selector=0x7f0200bf;
	    public static final int list_expand_group_bg=0x7f0200c0;
	    public static final int list_expand_group_bg_press=0x7f0200c1;
	    public static final int list_expand_group_selector=0x7f0200c2;
	    public static final int list_group_bg=0x7f0200c3;
	    public static final int list_group_bg_press=0x7f0200c4;
	    public static final int list_group_selector=0x7f0200c5;
	    public static final int list_item_bg=0x7f0200c6;
	    public static final int list_last_item_bg=0x7f0200c7;
	    /**
	     * The eight loading_0N_image_white frames hold consecutive indices 0xc8 to 0xcf. Even so, code
	     * should reference each constant by name and not compute frame N as the first ID plus N-1.
	     * Neither the shown code nor the resource rules require the frames to stay contiguous.
	     */
	    public static final int loading_01_image_white=0x7f0200c8;
	    public static final int loading_02_image_white=0x7f0200c9;
	    public static final int loading_03_image_white=0x7f0200ca;
	    public static final int loading_04_image_white=0x7f0200cb;
	    public static final int loading_05_image_white=0x7f0200cc;
	    public static final int loading_06_image_white=0x7f0200cd;
	    public static final int loading_07_image_white=0x7f0200ce;
	    public static final int loading_08_image_white=0x7f0200cf;
	    /**
	     * The loading_big_0N frames run contiguously from 0xd0 to 0xd7, right after the white loading
	     * frames. The same caution applies: reference them by name rather than by offset.
	     */
	    public static final int loading_big_01=0x7f0200d0;
	    public static final int loading_big_02=0x7f0200d1;
	    public static final int loading_big_03=0x7f0200d2;
	    public static final int loading_big_04=0x7f0200d3;
	    public static final int loading_big_05=0x7f0200d4;
	    public static final int loading_big_06=0x7f0200d5;
	    public static final int loading_big_07=0x7f0200d6;
	    public static final int loading_big_08=0x7f0200d7;
	    public static final int logo=0x7f0200d8;
	    public static final int main_alert_alpha_selector=0x7f0200d9;
	    public static final int main_alert_btn_background_normal=0x7f0200da;
	    public static final int main_alert_btn_background_pressed=0x7f0200db;
	    public static final int main_alert_selector=0x7f0200dc;
	    public static final int main_check_circle_bg=0x7f0200dd;
	    public static final int main_check_circle_pressed_bg=0x7f0200de;
	    public static final int main_head_item_background=0x7f0200df;
	    public static final int main_icon=0x7f0200e0;
	    public static final int main_icon_48_danger=0x7f0200e1;
	    public static final int main_img_en=0x7f0200e2;
	    public static final int main_menu_btn_normal=0x7f0200e3;
	    public static final int main_menu_btn_press=0x7f0200e4;
	    public static final int main_menu_btn_selector=0x7f0200e5;
	    public static final int main_mid_bg=0x7f0200e6;
	    public static final int main_red_dot_drawable=0x7f0200e7;
	    public static final int main_tab_boost=0x7f0200e8;
	    public static final int main_tab_junk=0x7f0200e9;
	    public static final int main_tab_power=0x7f0200ea;
	    public static final int main_tab_security=0x7f0200eb;
	    public static final int main_top_high_light=0x7f0200ec;
	    public static final int market_more_item_selector=0x7f0200ed;
	    public static final int mask_anyslidingview=0x7f0200ee;
	    public static final int menu_radio_bg_btn=0x7f0200ef;
	    public static final int menuicon_bkg=0x7f0200f0;
	    public static final int my_btn_check=0x7f0200f1;
	    public static final int notification_action_background=0x7f0200f2;
	    public static final int notification_bg=0x7f0200f3;
	    public static final int notification_bg_low=0x7f0200f4;
	    public static final int notification_bg_low_normal=0x7f0200f5;
	    public static final int notification_bg_low_pressed=0x7f0200f6;
	    public static final int notification_bg_normal=0x7f0200f7;
	    public static final int notification_bg_normal_pressed=0x7f0200f8;
	    public static final int notification_cpu_white_bg=0x7f0200f9;
	    public static final int notification_icon_background=0x7f0200fa;
	    /**
	     * This value is 0x7f020162 and the next line is 0x7f020163. Both lie beyond zzz_zzlast, while
	     * their neighbours by name sit near 0xfa and 0xfb. Like
	     * com_facebook_picker_default_separator_color, they fall outside the alphabetical run of
	     * indices.
	     */
	    public static final int notification_template_icon_bg=0x7f020162;
	    public static final int notification_template_icon_low_bg=0x7f020163;
	    /**
	     * Back in sequence at 0xfb, directly after notification_icon_background at 0xfa. The two
	     * entries above do not take up slots in this run.
	     */
	    public static final int notification_tile_bg=0x7f0200fb;
	    public static final int notify_boost_icon=0x7f0200fc;
	    public static final int notify_panel_notification_icon_bg=0x7f0200fd;
	    public static final int old_dialog_left_button_bg=0x7f0200fe;
	    public static final int old_dialog_left_button_bg_normal=0x7f0200ff;
	    public static final int old_dialog_left_button_bg_pressed=0x7f020100;
	    public static final int old_dialog_right_button_bg=0x7f020101;
	    public static final int old_dialog_right_button_bg_normal=0x7f020102;
	    public static final int old_dialog_right_button_bg_pressed=0x7f020103;
	    public static final int open_folder=0x7f020104;
	    public static final int photo_grid_checkbox_checked=0x7f020105;
	    public static final int play_icon=0x7f020106;
	    public static final int pm_ad_num_bg=0x7f020107;
	    public static final int poparrow=0x7f020108;
	    public static final int poparrow_up=0x7f020109;
	    public static final int popup_window_bkg=0x7f02010a;
	    public static final int power_saver_tag_notify=0x7f02010b;
	    public static final int privacy_scanning_shield_light_left=0x7f02010c;
	    public static final int process_add_white_icon=0x7f02010d;
	    public static final int progress_bg=0x7f02010e;
	    public static final int pst_tab_background=0x7f02010f;
	    public static final int rating_dialog_top_corner=0x7f020110;
	    public static final int recommend_game_boost_dialog_icon_bg=0x7f020111;
	    public static final int remove_btn_bj_normal=0x7f020112;
	    public static final int remove_btn_bj_press=0x7f020113;
	    public static final int remove_btn_state=0x7f020114;
	    public static final int result_button_bg=0x7f020115;
	    public static final int result_button_normal=0x7f020116;
	    public static final int result_button_press=0x7f020117;
	    public static final int result_page_rate_card_corner=0x7f020118;
	    public static final int result_page_recommand_card_corner=0x7f020119;
	    public static final int result_page_recommend_rate=0x7f02011a;
	    public static final int result_page_top_tip_card_icon=0x7f02011b;
	    public static final int result_view_result_title_icon_boost=0x7f02011c;
	    public static final int result_view_result_title_icon_junk=0x7f02011d;
	    public static final int result_view_result_title_icon_power=0x7f02011e;
	    public static final int result_view_result_title_icon_security=0x7f02011f;
	    public static final int rom_virus_arrow=0x7f020120;
	    public static final int rom_virus_bg=0x7f020121;
	    public static final int rom_virus_ok_bg=0x7f020122;
	    public static final int rotate_btn_selector=0x7f020123;
	    public static final int sadface_hdpi=0x7f020124;
	    public static final int scanning_progress_drawable=0x7f020125;
	    public static final int security_blue_arrow=0x7f020126;
	    public static final int security_blue_magnifier=0x7f020127;
	    public static final int security_cate_malware=0x7f020128;
	    public static final int security_circle_button=0x7f020129;
	    public static final int security_circle_button_pressed=0x7f02012a;
	    public static final int security_circle_button_selector=0x7f02012b;
	    public static final int security_main_scan_cover_icon=0x7f02012c;
	    public static final int security_main_scan_icon=0x7f02012d;
	    public static final int security_malware_alerticon=0x7f02012e;
	    public static final int security_scan_circuit=0x7f02012f;
	    public static final int security_scan_dashboard=0x7f020130;
	    public static final int security_scan_light=0x7f020131;
	    public static final int security_scanning_shield_browsing_dot=0x7f020132;
	    public static final int security_scanning_shield_malwares_dot=0x7f020133;
	    public static final int security_scanning_shield_protection_dot=0x7f020134;
	    public static final int security_tag_notify=0x7f020135;
	    public static final int security_timewall_danger_logo=0x7f020136;
	    public static final int security_trust_icon=0x7f020137;
	    public static final int setting_dialog_bg=0x7f020138;
	    public static final int setting_header_bg=0x7f020139;
	    public static final int setting_item_selector=0x7f02013a;
	    public static final int setting_option_btn=0x7f02013b;
	    public static final int setting_tick=0x7f02013c;
	    public static final int setting_tick_uncheck=0x7f02013d;
	    public static final int shape_round_corner=0x7f02013e;
	    public static final int space_item_header_arrow=0x7f02013f;
	    public static final int task_dialog_dashed_repeat_bg=0x7f020140;
	    public static final int task_num_bg=0x7f020141;
	    public static final int task_title_repeat=0x7f020142;
	    public static final int task_uninstall_icon=0x7f020143;
	    public static final int timewall_tip_show_bg=0x7f020144;
	    public static final int tips_icon2=0x7f020145;
	    public static final int title_bj=0x7f020146;
	    public static final int title_btn_back_bg_selector=0x7f020147;
	    public static final int title_btn_bg=0x7f020148;
	    public static final int title_btn_left_black_selector=0x7f020149;
	    public static final int title_btn_left_selector=0x7f02014a;
	    public static final int title_left_btn_normal_black_bg=0x7f02014b;
	    public static final int title_left_btn_pressed_bg=0x7f02014c;
	    public static final int title_left_btn_pressed_black_bg=0x7f02014d;
	    public static final int title_right_btn=0x7f02014e;
	    public static final int title_right_btn_no_arrow=0x7f02014f;
	    public static final int title_right_btn_no_arrow_pressed=0x7f020150;
	    public static final int title_right_btn_pressed=0x7f020151;
	    public static final int title_right_no_arrow_btn_selector=0x7f020152;
	    public static final int tostbg=0x7f020153;
	    public static final int trans_piece=0x7f020154;
	    public static final int video_compress_list_group_selector=0x7f020155;
	    public static final int video_compress_tag_only_option_highlight=0x7f020156;
	    public static final int video_compress_tag_only_option_normal=0x7f020157;
	    public static final int video_compress_tag_video_item_icon=0x7f020158;
	    public static final int video_icon=0x7f020159;
	    public static final int video_notification_bar_icon=0x7f02015a;
	    public static final int video_play_back_icon=0x7f02015b;
	    public static final int video_play_icon=0x7f02015c;
	    public static final int video_result_page_icon=0x7f02015d;
	    public static final int virus_icon_stamp_cn=0x7f02015e;
	    public static final int virus_icon_stamp_en=0x7f02015f;
	    /**
	     * 0x7f020160 is the highest index in the alphabetical run, entry 352. Three entries in this
	     * class still have higher values, 0x161 to 0x163, so this constant is not the largest drawable
	     * ID. It also cannot serve as a count of drawables.
	     */
	    public static final int zzz_zzlast=0x7f020160;
	}

	/**
	 * View ids for this app, one int per android:id name used in layouts or declared as an id
	 * resource. The value a layout inflates with must equal the constant here, so a name and its value
	 * change together, never one by hand. Each field is a static final int set to a literal, which
	 * makes it a compile-time constant: javac copies the number into every class that reads it, and
	 * those classes keep the old number until they are rebuilt. The same property lets any of these
	 * serve as a case label in a switch.
	 */
	public static final class id {
	    /**
	     * Values follow the platform's 0xPPTTEEEE resource id layout: package byte, type byte, then
	     * entry index. Worked example: 2131493393 is 0x7F0C0211, which is package 0x7F, type 0x0C,
	     * entry 0x211 (529). Every value in this class starts with 0x7F0C, so the high byte stays
	     * below 0x80. That keeps the int positive; 0x7F0C0000 is 2131492864, under Integer.MAX_VALUE
	     * of 2147483647.
	     */
	    public static final int abnormal_app_icon = 2131493393;
	    /**
	     * Lowest value here: 2131492864 is 0x7F0C0000, entry 0. The next fifteen entries, 1 to 15,
	     * also sit at the bottom of the range. Entry 15 is toast_window_root, at 2131492879.
	     */
	    public static final int abnormal_ranking_list_group_tv = 2131492864;
	    public static final int abnormal_title_layout = 2131493037;
	    public static final int about_rights_reserved = 2131492924;
	    public static final int about_title_layout = 2131492920;
	    public static final int about_tv = 2131492959;
	    public static final int acc_cover_big_sleep_icon = 2131493022;
	    public static final int acc_cover_circle_img = 2131493015;
	    public static final int acc_cover_icon_bg_img = 2131493019;
	    public static final int acc_cover_icon_container = 2131493018;
	    public static final int acc_cover_icon_img = 2131493020;
	    public static final int acc_cover_result_img = 2131493024;
	    public static final int acc_cover_small_sleep_icon = 2131493021;
	    public static final int acc_cover_window_anim_layout = 2131493028;
	    public static final int acc_cover_window_bottom_btn = 2131493033;
	    public static final int acc_cover_window_container = 2131493025;
	    public static final int acc_cover_window_container2 = 2131493027;
	    public static final int acc_cover_window_desc_title = 2131493029;
	    public static final int acc_cover_window_shadow_text = 2131493030;
	    public static final int acc_cover_window_tips_checkbox = 2131493035;
	    public static final int acc_cover_window_tips_container = 2131493032;
	    public static final int acc_cover_window_tips_tv = 2131493034;
	    public static final int acc_cover_window_title_layout = 2131493026;
	    public static final int acc_top_child_container1 = 2131493017;
	    public static final int acc_top_child_container2 = 2131493023;
	    public static final int acc_top_circle_container = 2131493016;
	    public static final int action0 = 2131493413;
	    public static final int action_container = 2131493375;
	    public static final int action_divider = 2131493417;
	    public static final int action_image = 2131493376;
	    public static final int action_layout = 2131493395;
	    public static final int action_text = 2131493377;
	    public static final int actions = 2131493426;
	    public static final int addBtn = 2131493329;
	    public static final int addedTv = 2131493330;
	    public static final int alertTitle = 2131493356;
	    public static final int alertTitle2 = 2131493357;
	    public static final int allow_tv = 2131492962;
	    /**
	     * appIcon1 to appMore4 happen to take the consecutive values 2131493096 to 2131493099. That is
	     * an outcome of assignment, not a contract. Look each view up by its own constant rather than
	     * adding an offset to appIcon1, because a rebuild may spread them apart.
	     */
	    public static final int appIcon1 = 2131493096;
	    public static final int appIcon2 = 2131493097;
	    public static final int appIcon3 = 2131493098;
	    public static final int appMore4 = 2131493099;
	    public static final int appRameSize = 2131493328;
	    public static final int appTitle = 2131493327;
	    public static final int app_standby_acc_result_view_container = 2131493048;
	    public static final int app_standby_bottom_btn = 2131493140;
	    public static final int app_standby_content_container = 2131493133;
	    public static final int app_standby_emptyTv = 2131493139;
	    public static final int app_standby_empty_content_container = 2131493135;
	    public static final int app_standby_empty_layout = 2131493138;
	    public static final int app_standby_header_container = 2131493130;
	    public static final int app_standby_list_child_app_icon = 2131493117;
	    public static final int app_standby_list_child_app_label = 2131493119;
	    public static final int app_standby_list_child_bottom_line = 2131493123;
	    public static final int app_standby_list_child_checkbox = 2131493118;
	    public static final int app_standby_list_child_container = 2131493115;
	    public static final int app_standby_list_child_gridview = 2131493114;
	    public static final int app_standby_list_child_header = 2131493116;
	    public static final int app_standby_list_child_left_line = 2131493120;
	    public static final int app_standby_list_child_right_line = 2131493122;
	    public static final int app_standby_list_child_top_line = 2131493121;
	    public static final int app_standby_list_group_arrow = 2131493126;
	    public static final int app_standby_list_group_content_container = 2131493124;
	    public static final int app_standby_list_group_icon = 2131493125;
	    public static final int app_standby_list_group_line = 2131493129;
	    public static final int app_standby_list_group_subtitle = 2131493128;
	    public static final int app_standby_list_group_title = 2131493127;
	    public static final int app_standby_listview = 2131493134;
	    public static final int app_standby_load_img = 2131493137;
	    public static final int app_standby_loadingLayout = 2131493136;
	    public static final int app_standby_main_content_view_container = 2131493046;
	    public static final int app_standby_scanning_view_stub = 2131493047;
	    public static final int app_standby_title_layout = 2131493045;
	    public static final int app_standby_top_battery_bg = 2131493148;
	    public static final int app_standby_top_battery_img = 2131493149;
	    public static final int app_standby_top_battery_warn_img = 2131493150;
	    public static final int app_standby_top_image = 2131493131;
	    public static final int app_standby_top_title = 2131493132;
	    public static final int arraw_layout = 2131493475;
	    public static final int arrow = 2131493260;
	    public static final int arrow_iocn = 2131493301;
	    public static final int arrow_up = 2131493262;
	    public static final int async = 2131492892;
	    public static final int auto = 2131492880;
	    /**
	     * backIb and backLayout are separate entries from back_layout further down (2131493257 and
	     * 2131493258 against 2131493307). Near-identical names here never alias each other.
	     */
	    public static final int backIb = 2131493258;
	    public static final int backLayout = 2131493257;
	    public static final int back_layout = 2131493307;
	    public static final int back_left = 2131493308;
	    public static final int back_right = 2131493309;
	    public static final int bad_face = 2131492985;
	    public static final int battery_item_center = 2131493144;
	    public static final int battery_item_num_view = 2131493145;
	    public static final int battery_item_progress = 2131493147;
	    public static final int battery_saver = 2131492936;
	    public static final int battery_scanning_text = 2131493146;
	    public static final int big_guide_tips_view = 2131492909;
	    public static final int blocking = 2131492893;
	    public static final int boost = 2131492930;
	    public static final int boost_btn_drawable = 2131493397;
	    public static final int boost_btn_text = 2131493398;
	    public static final int boost_cpu_result_view_container = 2131493162;
	    public static final int boost_tag_app_standby_acc_result_view_container = 2131493113;
	    public static final int boost_tag_public_result_container = 2131493161;
	    public static final int boost_tag_result_container = 2131493151;
	    public static final int boost_tag_result_desc_tv = 2131493157;
	    public static final int boost_tag_result_shadow_tv = 2131493159;
	    public static final int boost_tag_result_time_shadow_tv = 2131493160;
	    public static final int boost_tag_result_top_after_img = 2131493156;
	    public static final int boost_tag_result_top_animator = 2131493154;
	    public static final int boost_tag_result_top_before_img = 2131493155;
	    public static final int boost_tag_result_top_circle = 2131493153;
	    public static final int boost_tag_result_top_container = 2131493152;
	    public static final int boost_tag_scan_rotate_progress = 2131493073;
	    public static final int boost_tag_scanning_anim_layout = 2131493072;
	    public static final int bottom = 2131492881;
	    public static final int bottom_divider = 2131493211;
	    public static final int bottom_layout = 2131493443;
	    public static final int bottom_solid_split_line = 2131493366;
	    public static final int bottom_text = 2131493444;
	    public static final int box_count = 2131492900;
	    public static final int btmBtnLayout = 2131493043;
	    public static final int btn = 2131493249;
	    public static final int btn2_solid_split_line = 2131493371;
	    public static final int btn3_solid_split_line = 2131493369;
	    public static final int btn_change = 2131493406;
	    public static final int btn_game_enter = 2131493206;
	    public static final int btn_layout = 2131493254;
	    public static final int btn_rotate_main = 2131493205;
	    public static final int btn_video_compress = 2131493343;
	    public static final int btn_video_compress_click_area = 2131493342;
	    public static final int button = 2131492901;
	    /**
	     * button1, button2 and button3 do not rise with their suffix: 2131493372, 2131493368 and
	     * 2131493370. Index-based arithmetic over these would pick the wrong view.
	     */
	    public static final int button1 = 2131493372;
	    public static final int button2 = 2131493368;
	    public static final int button3 = 2131493370;
	    public static final int buttonPanel = 2131493367;
	    public static final int cache_type_icon = 2131493311;
	    public static final int cache_type_label = 2131493312;
	    public static final int cache_type_size = 2131493313;
	    public static final int cancel_action = 2131493414;
	    public static final int card_check_icon = 2131493320;
	    public static final int center = 2131492904;
	    public static final int centerPanel_dotted_split_line_color = 2131493358;
	    public static final int childLayout = 2131493103;
	    public static final int chronometer = 2131493422;
	    public static final int clean_btn = 2131493388;
	    public static final int clean_layout = 2131493386;
	    public static final int clean_result_layout_public = 2131493271;
	    public static final int clean_text = 2131493389;
	    public static final int closeView = 2131493401;
	    /**
	     * Short shared names such as content, icon, title and text can be declared in many layouts
	     * under one id. findViewById returns the first matching descendant it finds, so call it on the
	     * parent that holds the intended layout.
	     */
	    public static final int content = 2131493215;
	    /**
	     * contentLayout, content_layout, content_area and content_container are four distinct ids
	     * (2131492999, 2131493243, 2131493261, 2131493264). A lookup must use the one the layout in
	     * question declares.
	     */
	    public static final int contentLayout = 2131492999;
	    public static final int contentPanel = 2131493359;
	    public static final int contentTv = 2131493403;
	    public static final int content_area = 2131493261;
	    public static final int content_container = 2131493264;
	    public static final int content_image = 2131493247;
	    public static final int content_layout = 2131493243;
	    public static final int content_text = 2131493387;
	    public static final int content_tip = 2131493245;
	    public static final int content_title = 2131493244;
	    public static final int countView = 2131493445;
	    public static final int coverIv = 2131493251;
	    public static final int cover_container = 2131493250;
	    public static final int cover_default_img = 2131493252;
	    public static final int cpu_acc_result_view_container = 2131493052;
	    public static final int cpu_center_subtitle = 2131493093;
	    public static final int cpu_center_title = 2131493092;
	    public static final int cpu_title_layout = 2131493049;
	    public static final int cpu_toast_center = 2131493195;
	    public static final int cpu_toast_layout = 2131493192;
	    public static final int cpu_toast_left_icon = 2131493194;
	    public static final int cpu_toast_right_icon = 2131493193;
	    public static final int cpu_toast_sub_left_btn = 2131493200;
	    public static final int cpu_toast_sub_right_btn = 2131493201;
	    public static final int cpu_toast_sub_subtitle = 2131493199;
	    public static final int cpu_toast_sub_title = 2131493198;
	    public static final int cpu_toast_subtitle = 2131493197;
	    public static final int cpu_toast_title = 2131493196;
	    public static final int customPanel = 2131493364;
	    public static final int custom_title_txt = 2131493203;
	    public static final int custom_toast_image = 2131493209;
	    public static final int custom_toast_layout = 2131493207;
	    public static final int custom_toast_text = 2131493208;
	    public static final int custom_view = 2131493365;
	    public static final int data_bottom_bar_linear = 2131493075;
	    public static final int data_clean_click_button = 2131493189;
	    public static final int descLayout = 2131493009;
	    public static final int descTv = 2131493041;
	    public static final int desc_text = 2131493513;
	    public static final int detail = 2131493220;
	    public static final int detail_layout = 2131493095;
	    public static final int dialog_content = 2131493478;
	    public static final int dialog_ignore_layout = 2131493480;
	    public static final int dialog_ignore_text = 2131493481;
	    public static final int dialog_install_monitor_item_icon = 2131493236;
	    public static final int dialog_install_monitor_item_text = 2131493237;
	    public static final int dialog_view_detail = 2131493479;
	    public static final int dismiss_oper_tips = 2131492910;
	    public static final int divide = 2131493246;
	    public static final int divider = 2131493217;
	    public static final int emptyTv = 2131493071;
	    public static final int end_padder = 2131493428;
	    public static final int expand_layout = 2131493474;
	    public static final int facebook_container = 2131493434;
	    public static final int facebook_focus_tv = 2131492960;
	    public static final int file_size = 2131493316;
	    public static final int finger = 2131492919;
	    public static final int float_area = 2131493263;
	    public static final int force_layout = 2131493012;
	    public static final int forcestop_btn = 2131493013;
	    public static final int forcestop_desc_tv = 2131493014;
	    public static final int forever = 2131492894;
	    public static final int frag_container = 2131492977;
	    public static final int front_layout = 2131493310;
	    public static final int game_icon = 2131493396;
	    public static final int goView = 2131493404;
	    public static final int grid_item_tab_layout = 2131492926;
	    public static final int guide_tips_items = 2131492914;
	    public static final int headLayout = 2131492996;
	    public static final int header = 2131493482;
	    public static final int headerTitleCountTv = 2131493332;
	    public static final int headerTitleTv = 2131493331;
	    public static final int header_check = 2131493303;
	    public static final int header_check_icon = 2131493304;
	    public static final int header_count = 2131493302;
	    public static final int header_file_icon = 2131493299;
	    public static final int header_layout = 2131493298;
	    public static final int header_name = 2131493300;
	    public static final int header_seperator_line = 2131492994;
	    public static final int header_seperator_line_last = 2131492995;
	    public static final int help_title_layout = 2131492981;
	    public static final int horizontalScrollView = 2131493361;
	    /**
	     * Generic name; the same rule as content applies. iconIv, iconView and icon_group are separate
	     * values, not variants of this one.
	     */
	    public static final int icon = 2131493212;
	    public static final int iconIv = 2131492997;
	    public static final int iconView = 2131493402;
	    public static final int icon_group = 2131493427;
	    public static final int ignoreTv = 2131493000;
	    public static final int image = 2131493502;
	    public static final int image_memclean_check = 2131493107;
	    public static final int image_sdcard_check = 2131493314;
	    public static final int imageview_icon = 2131493167;
	    public static final int img_switch = 2131493284;
	    public static final int info = 2131493423;
	    public static final int infomation_container = 2131493077;
	    public static final int ingoreLoadProcess = 2131493165;
	    public static final int inline = 2131492903;
	    public static final int install_monitor_danger_icon = 2131493224;
	    public static final int install_monitor_dialog_app_name = 2131493225;
	    public static final int install_monitor_dialog_content_lay = 2131493232;
	    public static final int install_monitor_dialog_content_lay_title = 2131493231;
	    public static final int install_monitor_dialog_icon = 2131493223;
	    public static final int install_monitor_dialog_type = 2131493226;
	    public static final int install_monitor_dialog_virusname = 2131493230;
	    public static final int install_monitor_dialog_virusname_title = 2131493229;
	    public static final int install_monitor_title_more = 2131493222;
	    public static final int install_monitor_title_text = 2131493221;
	    public static final int instmonitor_close_btn = 2131493234;
	    public static final int instmonitor_uninstall_btn = 2131493235;
	    public static final int italic = 2131492895;
	    public static final int iv_icon = 2131492921;
	    public static final int iv_pic = 2131492972;
	    public static final int junk = 2131492927;
	    public static final int junk_advance_id = 2131492865;
	    public static final int junk_arrow_icon = 2131493325;
	    public static final int junk_attr = 2131493318;
	    public static final int junk_btn = 2131493326;
	    public static final int junk_check = 2131493324;
	    public static final int junk_child_id = 2131492866;
	    public static final int junk_describe = 2131493323;
	    public static final int junk_group_header_id = 2131492867;
	    public static final int junk_group_icon = 2131493321;
	    public static final int junk_group_special_card_id = 2131492868;
	    public static final int junk_icon = 2131493315;
	    public static final int junk_item_child_divider = 2131493305;
	    public static final int junk_label = 2131493317;
	    public static final int junk_listview = 2131493295;
	    public static final int junk_progress = 2131492991;
	    public static final int junk_progress_container = 2131493290;
	    public static final int junk_size = 2131493319;
	    public static final int junk_sort_icon = 2131492989;
	    public static final int junk_sort_label = 2131492990;
	    public static final int junk_sort_status = 2131492992;
	    public static final int junk_standard_fragment = 2131492939;
	    public static final int junk_standard_id = 2131492869;
	    public static final int junk_standard_result_container = 2131493297;
	    public static final int junk_standard_scan_progress = 2131493291;
	    public static final int junk_standard_scanning_path = 2131493292;
	    public static final int junk_standard_title = 2131493294;
	    public static final int junk_status_image = 2131492993;
	    public static final int junk_title = 2131493322;
	    public static final int junk_video_card_id = 2131492870;
	    public static final int large = 2131492905;
	    public static final int layout = 2131493405;
	    /**
	     * layout_btn and btn_layout are distinct entries (2131492974 and 2131493254). Word order in a
	     * name is part of the id.
	     */
	    public static final int layout_btn = 2131492974;
	    public static final int layout_logo = 2131493334;
	    public static final int layout_policy = 2131493335;
	    public static final int layout_scanning_animal = 2131493274;
	    public static final int layout_scanning_panel = 2131493273;
	    public static final int layout_splash_slogan = 2131493333;
	    public static final int layout_switch = 2131493204;
	    public static final int left = 2131492882;
	    public static final int leftBtn = 2131493001;
	    public static final int leftIcon = 2131493101;
	    /**
	     * line1 and line3 sit among the bottom entries (2131492871 and 2131492872). line1Tv and
	     * line2Tv are separate ids far from them, so line1 and line1Tv never refer to the same view.
	     */
	    public static final int line1 = 2131492871;
	    public static final int line1Tv = 2131493010;
	    public static final int line2Tv = 2131493011;
	    public static final int line3 = 2131492872;
	    public static final int link = 2131493239;
	    public static final int link2 = 2131493241;
	    public static final int linkIcon = 2131493238;
	    public static final int linkIcon2 = 2131493240;
	    public static final int listView = 2131493042;
	    public static final int listitem_layout = 2131493166;
	    public static final int loadingLayout = 2131493044;
	    public static final int loading_tip = 2131492986;
	    public static final int lockerLayout = 2131493400;
	    public static final int locker_view = 2131492918;
	    public static final int logo = 2131493399;
	    public static final int logo1 = 2131493354;
	    public static final int logo2 = 2131493355;
	    public static final int logoIv = 2131493040;
	    public static final int lv_processes = 2131493074;
	    public static final int mainLayout = 2131493039;
	    public static final int main_boost_red_dot = 2131492932;
	    public static final int main_img = 2131493346;
	    public static final int main_junk_red_dot = 2131492929;
	    public static final int main_layout = 2131493306;
	    public static final int main_second_row = 2131492933;
	    public static final int main_tab_boost_id = 2131492931;
	    public static final int main_tab_junk_id = 2131492928;
	    public static final int main_tab_power_id = 2131492937;
	    public static final int main_tab_security_id = 2131492935;
	    public static final int main_title = 2131493347;
	    public static final int mask = 2131492886;
	    public static final int mask_autoClose = 2131492887;
	    public static final int media_actions = 2131493416;
	    public static final int memoryclean = 2131493076;
	    public static final int menu = 2131493350;
	    public static final int menuIb = 2131493259;
	    public static final int menuIv = 2131493004;
	    public static final int menu_layout = 2131493349;
	    public static final int message = 2131493363;
	    public static final int message2 = 2131493362;
	    public static final int middle = 2131492883;
	    public static final int modal = 2131492888;
	    public static final int modal_autoClose = 2131492889;
	    public static final int modal_fullScreen = 2131492890;
	    public static final int more_info = 2131493100;
	    public static final int more_info_seperate = 2131493094;
	    public static final int name = 2131493214;
	    public static final int nativeAdContainer = 2131493256;
	    public static final int neg = 2131493218;
	    public static final int new_process_percent = 2131493345;
	    public static final int new_sapce_percent = 2131493341;
	    public static final int no_item_detected_tip = 2131493296;
	    public static final int no_whitelist_item_tv = 2131493163;
	    public static final int none = 2131492891;
	    public static final int normal = 2131492896;
	    public static final int notif_logo_iv = 2131493385;
	    public static final int notification_background = 2131493425;
	    public static final int notification_main_column = 2131493419;
	    public static final int notification_main_column_container = 2131493418;
	    public static final int notify_content_text = 2131493394;
	    public static final int notify_content_title = 2131493392;
	    public static final int notify_icon = 2131493390;
	    /**
	     * notify_icon1 to notify_icon6 currently run 2131493407 to 2131493412 in step. As with
	     * appIcon1, reach each one through its own constant.
	     */
	    public static final int notify_icon1 = 2131493407;
	    public static final int notify_icon2 = 2131493408;
	    public static final int notify_icon3 = 2131493409;
	    public static final int notify_icon4 = 2131493410;
	    public static final int notify_icon5 = 2131493411;
	    public static final int notify_icon6 = 2131493412;
	    public static final int notify_text = 2131493391;
	    public static final int onetap_app_standby_handle_container = 2131493056;
	    public static final int onetap_app_standby_scan_container = 2131493053;
	    public static final int onetap_app_standby_scanning_view_stub = 2131493055;
	    public static final int onetap_app_standby_title_layout = 2131493054;
	    public static final int onetap_bg = 2131493059;
	    public static final int onetap_color_bg = 2131493057;
	    public static final int onetap_cpu_scan_container = 2131493050;
	    public static final int onetap_icon = 2131493061;
	    public static final int onetap_icon_container = 2131493058;
	    public static final int onetap_line = 2131493060;
	    public static final int onetap_result_view = 2131493063;
	    public static final int open_acc_guide_center_container = 2131493180;
	    public static final int open_acc_guide_cm_label = 2131493182;
	    public static final int open_acc_guide_icon = 2131493187;
	    public static final int open_acc_guide_ok_btn = 2131493186;
	    public static final int open_acc_guide_service_label = 2131493181;
	    public static final int open_acc_guide_switch_label = 2131493183;
	    public static final int open_acc_guide_tips_icon = 2131493179;
	    public static final int open_acc_guide_tips_label = 2131493178;
	    public static final int open_acc_guide_toast_close_img = 2131493143;
	    public static final int open_acc_guide_toast_icon = 2131493141;
	    public static final int open_acc_guide_toast_text = 2131493142;
	    public static final int open_acc_guide_top_subtitle = 2131493185;
	    public static final int open_acc_guide_top_title = 2131493184;
	    public static final int open_graph = 2131492897;
	    public static final int oper_step_tips_one = 2131492908;
	    public static final int oper_step_tips_style_one = 2131492912;
	    public static final int oper_step_tips_style_two = 2131492913;
	    public static final int option_btn = 2131493498;
	    public static final int option_rg = 2131493501;
	    public static final int option_title = 2131493500;
	    public static final int page = 2131492898;
	    public static final int parentPanel = 2131493351;
	    public static final int path_layout = 2131493457;
	    public static final int percent_layout = 2131493340;
	    public static final int policy_tv = 2131492963;
	    public static final int pos = 2131493219;
	    public static final int proc_add_more_list = 2131493188;
	    public static final int processLayout = 2131493110;
	    public static final int processWhiteList = 2131493164;
	    public static final int process_bar = 2131492983;
	    public static final int process_cpu_center_container = 2131493091;
	    public static final int process_cpu_icon = 2131493083;
	    public static final int process_cpu_left_container = 2131493081;
	    public static final int process_icon = 2131493105;
	    public static final int process_icon_container = 2131493104;
	    public static final int process_layout = 2131493344;
	    public static final int process_list_container = 2131493069;
	    public static final int process_manager_title = 2131493066;
	    public static final int process_name = 2131493111;
	    public static final int process_right_arrow = 2131493089;
	    public static final int process_right_btn = 2131493090;
	    public static final int process_right_container = 2131493088;
	    public static final int process_size = 2131493109;
	    public static final int process_temp_container = 2131493082;
	    public static final int process_top_view = 2131493031;
	    public static final int process_warn_icon = 2131493084;
	    public static final int product_logo = 2131492915;
	    public static final int product_name = 2131492916;
	    public static final int progressIv = 2131493006;
	    /**
	     * The name is used exactly as it stands, trailing underscore included. A layout's android:id
	     * must spell it the same way or the generated constant will not match.
	     */
	    public static final int progress_ = 2131493429;
	    public static final int progress_bar = 2131493374;
	    public static final int progress_message = 2131493373;
	    public static final int pst_iv_tab = 2131493190;
	    public static final int pst_tv_tab = 2131493191;
	    public static final int public_result_container = 2131493038;
	    public static final int public_result_func_recommend_container = 2131493433;
	    public static final int public_result_header_container = 2131493431;
	    public static final int public_result_top_tips_card = 2131493432;
	    public static final int public_result_view_top_tip_textview = 2131493456;
	    public static final int push_background_m_tv = 2131493380;
	    public static final int push_background_tv = 2131493379;
	    public static final int push_notif_logo_iv = 2131493381;
	    public static final int push_notif_logo_view = 2131493382;
	    public static final int push_notify_content_text = 2131493384;
	    public static final int push_notify_content_title = 2131493383;
	    public static final int push_notify_root_view = 2131493378;
	    public static final int ram_size = 2131493112;
	    public static final int ram_used_tv = 2131493068;
	    public static final int rating = 2131493253;
	    public static final int rating_tv = 2131492961;
	    public static final int recommend_content = 2131493441;
	    public static final int recommend_content_bottom_icon_layout = 2131493442;
	    public static final int recommend_content_layout = 2131493439;
	    public static final int recommend_root_layout = 2131493435;
	    public static final int recommend_title_container = 2131493436;
	    public static final int reconmend_icon = 2131493438;
	    public static final int reconmend_layout = 2131493437;
	    public static final int reconmend_title = 2131493440;
	    public static final int removeBtn = 2131493171;
	    public static final int result_container = 2131493172;
	    public static final int result_effect_icon_net = 2131493455;
	    public static final int result_left_icon = 2131493173;
	    public static final int result_right_icon = 2131493174;
	    public static final int result_light_icon = 2131493177;
	    public static final int result_listview = 2131493270;
	    /**
	     * Highest value here: 2131493516 is 0x7F0C028C, entry 652. Between this and entry 0 at
	     * 2131492864, every id in the class lies within 653 consecutive entries of type 0x0C.
	     */
	    public static final int result_page_card_shape = 2131493516;
	    public static final int result_shadow_container = 2131493158;
	    public static final int result_subtitle = 2131493176;
	    public static final int result_title = 2131493175;
	    public static final int result_top_tip_rl = 2131493454;
	    public static final int result_view_cover_circle_img = 2131493446;
	    public static final int result_view_cover_icon_bg_img = 2131493450;
	    public static final int result_view_cover_icon_container = 2131493449;
	    public static final int result_view_cover_icon_img = 2131493451;
	    public static final int result_view_cover_result_img = 2131493453;
	    public static final int result_view_top_child_container1 = 2131493448;
	    public static final int result_view_top_child_container2 = 2131493452;
	    public static final int result_view_top_circle_container = 2131493447;
	    public static final int retry = 2131492987;
	    public static final int right = 2131492884;
	    public static final int rightBtn = 2131493002;
	    public static final int rightCb = 2131493005;
	    public static final int rightFrame = 2131493003;
	    public static final int rightIcon = 2131493102;
	    public static final int rightLayout = 2131493106;
	    public static final int right_icon = 2131493424;
	    public static final int right_side = 2131493420;
	    /**
	     * root, rootLayout, root_layout, root_view and rootview are five different ids: 2131493210,
	     * 2131493036, 2131493430, 2131493065 and 2131493293. Case and underscores make them distinct
	     * names, so code built against one layout finds nothing with another's root id.
	     */
	    public static final int root = 2131493210;
	    public static final int rootLayout = 2131493036;
	    public static final int root_layout = 2131493430;
	    public static final int root_view = 2131493065;
	    public static final int rootview = 2131493293;
	    public static final int running_list_empty_layout = 2131493070;
	    public static final int running_process_count = 2131493080;
	    public static final int running_process_info = 2131493079;
	    public static final int scanning_circle_view = 2131493276;
	    public static final int scanning_header_icon = 2131493281;
	    public static final int scanning_header_progressbar = 2131493282;
	    public static final int scanning_light_Iv = 2131493277;
	    public static final int scanning_shield_view = 2131493275;
	    public static final int scanning_view = 2131493051;
	    public static final int scan_list_container = 2131493269;
	    public static final int scan_progress_container = 2131493280;
	    public static final int scan_result_item_alert_icon = 2131493466;
	    public static final int scan_result_item_desc = 2131493468;
	    public static final int scan_result_item_desc_tag = 2131493467;
	    public static final int scan_result_item_icon = 2131493465;
	    public static final int scan_result_item_icon_container = 2131493464;
	    public static final int scan_result_item_inner_layout = 2131493463;
	    public static final int scan_result_item_layout = 2131493462;
	    public static final int scan_result_item_op_container = 2131493470;
	    public static final int scan_result_item_root_layout = 2131493461;
	    public static final int scan_result_item_sub_desc = 2131493469;
	    public static final int scan_result_op_btn = 2131493473;
	    public static final int scan_result_op_btn_layout = 2131493472;
	    public static final int scan_result_op_progress = 2131493471;
	    public static final int scan_result_title_layout = 2131493266;
	    public static final int scan_result_title_tag = 2131493267;
	    public static final int scan_root = 2131493272;
	    public static final int scan_standard_title = 2131493265;
	    /**
	     * Declaration order carries no meaning. This entry and security_scan_title further down sit
	     * out of name order, and no value depends on where a field appears in the class.
	     */
	    public static final int title_tag_icon = 2131493268;
	    public static final int scrollView = 2131493228;
	    public static final int scrollView2 = 2131493360;
	    public static final int security = 2131492934;
	    public static final int security_scan_root = 2131492976;
	    public static final int security_sort_label = 2131493283;
	    public static final int security_scan_title = 2131492978;
	    public static final int security_trust_app_empty_tv = 2131492979;
	    public static final int security_trust_app_list_view = 2131492980;
	    public static final int select_dialog_listview = 2131493492;
	    public static final int separateLine1 = 2131493484;
	    public static final int separateLine2 = 2131493490;
	    public static final int setting_activity_root = 2131492942;
	    public static final int setting_heuristic_engine_layout = 2131492958;
	    public static final int setting_junk_progress_switch = 2131492950;
	    public static final int setting_junk_title_tv = 2131492949;
	    public static final int setting_junk_useless_apk_switch = 2131492951;
	    public static final int setting_notification_freqstart = 2131492969;
	    public static final int setting_notification_junk_reminder_layout = 2131492966;
	    public static final int setting_notification_junk_title_tv = 2131492965;
	    public static final int setting_notification_layout = 2131492946;
	    public static final int setting_notification_memory_used_layout = 2131492968;
	    public static final int setting_notification_reminder_layout = 2131492967;
	    public static final int setting_notification_security_install_notify = 2131492971;
	    public static final int setting_notification_security_title = 2131492970;
	    public static final int setting_notification_title_tv = 2131492945;
	    public static final int setting_option = 2131493499;
	    public static final int setting_process_whitelist_layout = 2131492948;
	    public static final int setting_security_antiy_container = 2131492953;
	    public static final int setting_security_antiy_update_container = 2131492957;
	    public static final int setting_security_heuristic_level = 2131492955;
	    public static final int setting_security_heuristic_switch = 2131492954;
	    public static final int setting_security_title_tv = 2131492952;
	    public static final int setting_security_trustapp_layout = 2131492956;
	    public static final int setting_whitelist_title_tv = 2131492947;
	    public static final int settings_item_view_root = 2131493494;
	    public static final int settings_item_view_subtitle = 2131493497;
	    public static final int settings_item_view_switch = 2131493495;
	    public static final int settings_item_view_title = 2131493496;
	    public static final int settings_title_layout = 2131492943;
	    public static final int settting_scrollview = 2131492944;
	    /**
	     * shadow_text, shadow_content and shawdow_text are three separate entries (2131493278,
	     * 2131493279, 2131493067). Changing one spelling to match another retargets the lookup to a
	     * different view.
	     */
	    public static final int shadow_content = 2131493279;
	    public static final int shadow_size_viewflipper = 2131493289;
	    public static final int shadow_text = 2131493278;
	    public static final int shawdow_text = 2131493067;
	    public static final int sizeLayout = 2131493108;
	    public static final int size_text = 2131493515;
	    public static final int small = 2131492906;
	    public static final int splash_root_view = 2131492988;
	    public static final int standard = 2131492902;
	    public static final int standard_layout = 2131492938;
	    public static final int standard_viewStub = 2131493288;
	    public static final int status_bar_latest_event_content = 2131493415;
	    public static final int step_one_number = 2131492907;
	    public static final int storage_detail_layout = 2131493339;
	    public static final int subtitle = 2131493483;
	    public static final int subtitleTv = 2131493007;
	    public static final int tag = 2131493255;
	    public static final int tag_space_wrapper_name = 2131492873;
	    public static final int task_scan_parent = 2131493064;
	    public static final int tempIconLayout = 2131493085;
	    public static final int tempIconView = 2131493086;
	    public static final int tempUnitView = 2131493087;
	    /**
	     * text and text2 sit in the bottom block, at entries 10 and 11, but text1 is 2131493493.
	     * Numbered suffixes across this class do not imply neighbouring values.
	     */
	    public static final int text = 2131492874;
	    public static final int text1 = 2131493493;
	    public static final int text2 = 2131492875;
	    public static final int text_layout = 2131493285;
	    public static final int textview_title = 2131493168;
	    public static final int thread = 2131493488;
	    public static final int threadTitle = 2131493487;
	    public static final int thumbnail_container = 2131493509;
	    public static final int time = 2131493421;
	    public static final int tip = 2131493242;
	    public static final int tip2 = 2131493248;
	    public static final int tips = 2131493233;
	    public static final int tips1 = 2131493489;
	    public static final int tips_text_layout = 2131492911;
	    /**
	     * title is entry 12 (2131492876). titleTv, titleLayout and title_layout are separate ids, and
	     * titleLayout (2131493202) and title_layout (2131492925) differ only by case and an
	     * underscore.
	     */
	    public static final int title = 2131492876;
	    public static final int titleLayout = 2131493202;
	    public static final int titleTv = 2131492998;
	    public static final int titleUninstallBtn = 2131493213;
	    public static final int title_icon = 2131493078;
	    public static final int title_layout = 2131492925;
	    public static final int title_template = 2131493353;
	    /**
	     * toast_window_desc, toast_window_icon and toast_window_root take entries 13, 14 and 15. They
	     * close the low block that starts at 2131492864.
	     */
	    public static final int toast_window_desc = 2131492877;
	    public static final int toast_window_icon = 2131492878;
	    public static final int toast_window_root = 2131492879;
	    public static final int toggle_view = 2131492917;
	    public static final int top = 2131492885;
	    public static final int topPanel = 2131493352;
	    public static final int top_divider = 2131493216;
	    public static final int top_dividerView = 2131493008;
	    public static final int trust = 2131493491;
	    public static final int tv_lite = 2131493348;
	    /**
	     * tv_lite appears before tv_advice_ignore, out of name order. As noted at title_tag_icon,
	     * position has no effect on the value.
	     */
	    public static final int tv_advice_ignore = 2131493170;
	    public static final int tv_appname = 2131492922;
	    public static final int tv_arrow_image = 2131493476;
	    public static final int tv_btn = 2131492975;
	    public static final int tv_expand_desc = 2131493477;
	    public static final int tv_path_title = 2131493458;
	    public static final int tv_radom_tip = 2131493459;
	    public static final int tv_scene_tip = 2131493460;
	    public static final int tv_size = 2131493287;
	    public static final int tv_splash_ok = 2131493336;
	    public static final int tv_splash_private_policy = 2131493338;
	    public static final int tv_splash_user_policy = 2131493337;
	    public static final int tv_switch = 2131493286;
	    public static final int tv_task_ram = 2131493169;
	    /**
	     * tv_title (2131492973) and textview_title (2131493168) are unrelated entries. Neither one
	     * resolves to the view declared with the other name.
	     */
	    public static final int tv_title = 2131492973;
	    public static final int tv_version = 2131492923;
	    public static final int ufo_view = 2131493062;
	    public static final int unknown = 2131492899;
	    public static final int user_tv = 2131492964;
	    public static final int version_text = 2131493514;
	    public static final int video_compress_del_btn = 2131493506;
	    public static final int video_compress_play_filepath = 2131493508;
	    public static final int video_compress_play_img_btn = 2131493507;
	    public static final int video_compress_play_size = 2131493505;
	    public static final int video_compress_play_thumbnail = 2131493503;
	    public static final int video_compress_play_title = 2131493504;
	    public static final int video_play_back_img = 2131492941;
	    public static final int video_play_img = 2131493512;
	    public static final int video_play_vpv = 2131492940;
	    public static final int video_view = 2131493511;
	    public static final int video_view_layout = 2131493510;
	    public static final int virusName = 2131493486;
	    public static final int virusNameTitle = 2131493485;
	    public static final int virusStamp = 2131493227;
	    public static final int waiting_progress = 2131492984;
	    /**
	     * This is 2131492982, which is 0x7F0C0076, entry 118. It is not the last value even though it
	     * is the last field declared.
	     */
	    public static final int web = 2131492982;
	}

	/**
	 * The 0x0d type byte holds integer resources. The IDs start at entry 0 and are compile-time
	 * constants, like the drawable IDs.
	 */
	public static final class integer {
	    public static final int cancel_button_image_alpha=0x7f0d0000;
	    public static final int status_bar_notification_info_maxnum=0x7f0d0001;
	}

	/**
	 * Each constant is an Android resource ID in the 0xPPTTEEEE layout: package byte, type byte, then
	 * a 16-bit entry index. 2130903040 is 0x7F030000: package 0x7F (the app itself), type 0x03 (layout
	 * here), entry 0. The constants are compile-time values that callers inline. Editing a number here
	 * without regenerating the resource table makes inflation load the wrong layout or throw
	 * Resources.NotFoundException.
	 */
	public static final class layout {
	    /**
	     * Entries count up by one with no gaps. The ordinal is the entry index: this is 0x7F030000,
	     * and the next line is 0x7F030001.
	     */
	    public static final int accessibility_super_guide_tips_item = 2130903040;
	    public static final int accessibility_super_permissin_guide_big_view = 2130903041;
	    public static final int activity_about_cn = 2130903042;
	    public static final int activity_fullscreen = 2130903043;
	    public static final int activity_guide_fix_permission = 2130903044;
	    /**
	     * Names containing viewstub or view_stub appear to be inflated lazily through a ViewStub.
	     * Their IDs are still fixed here and do not change when inflation happens.
	     */
	    public static final int activity_junk_standard_viewstub = 2130903045;
	    public static final int activity_media_player = 2130903046;
	    public static final int activity_new_setting = 2130903047;
	    public static final int activity_notification_setting = 2130903048;
	    public static final int activity_permission_guide_storage = 2130903049;
	    public static final int activity_permission_guide_usage = 2130903050;
	    public static final int activity_security_main = 2130903051;
	    public static final int activity_security_trust_app = 2130903052;
	    public static final int activity_setting_help = 2130903053;
	    public static final int activity_splash = 2130903054;
	    public static final int adapter_junk_sort_item = 2130903055;
	    public static final int boost_tag_abnormal_detection_item_detail_dialog = 2130903056;
	    public static final int boost_tag_abnormal_detection_list_child_ex_layout = 2130903057;
	    public static final int boost_tag_abnormal_detection_list_child_ex_menu_layout = 2130903058;
	    public static final int boost_tag_abnormal_detection_list_group_layout = 2130903059;
	    public static final int boost_tag_abnormal_detection_list_group_pinned_header_layout = 2130903060;
	    public static final int boost_tag_acc_cover_anim_layout = 2130903061;
	    public static final int boost_tag_acc_cover_window_layout = 2130903062;
	    public static final int boost_tag_acc_cover_window_layout_new = 2130903063;
	    public static final int boost_tag_act_abnormal_detection = 2130903064;
	    public static final int boost_tag_activity_app_standby_main = 2130903065;
	    public static final int boost_tag_activity_cpu_normal = 2130903066;
	    public static final int boost_tag_activity_onetap_app_standby = 2130903067;
	    public static final int boost_tag_activity_onetap_clean = 2130903068;
	    public static final int boost_tag_activity_process_manager = 2130903069;
	    public static final int boost_tag_activity_process_running_header = 2130903070;
	    public static final int boost_tag_adapter_process_cpu_item = 2130903071;
	    public static final int boost_tag_adapter_process_list_item = 2130903072;
	    public static final int boost_tag_app_standby_acc_result_view_stub = 2130903073;
	    public static final int boost_tag_app_standby_list_item_child = 2130903074;
	    public static final int boost_tag_app_standby_list_item_grid_child = 2130903075;
	    public static final int boost_tag_app_standby_list_item_group = 2130903076;
	    public static final int boost_tag_app_standby_main_content_view_stub = 2130903077;
	    public static final int boost_tag_app_standby_open_acc_guide_toast = 2130903078;
	    public static final int boost_tag_app_standby_scanning_layout = 2130903079;
	    public static final int boost_tag_app_standby_scanning_view_stub = 2130903080;
	    public static final int boost_tag_app_standby_top_image = 2130903081;
	    public static final int boost_tag_boost_result_view = 2130903082;
	    public static final int boost_tag_cpu_result_view_stub = 2130903083;
	    public static final int boost_tag_kn_process_white_list_activity = 2130903084;
	    public static final int boost_tag_kn_process_white_list_item = 2130903085;
	    public static final int boost_tag_menu_process_clean_activity = 2130903086;
	    public static final int boost_tag_onetap_clean_result_layout = 2130903087;
	    public static final int boost_tag_open_acc_guide_tips_window = 2130903088;
	    public static final int boost_tag_open_acc_guide_window = 2130903089;
	    public static final int boost_tag_proc_add_more_wl = 2130903090;
	    public static final int bottom_btn_green_layout = 2130903091;
	    public static final int bottom_btn_layout = 2130903092;
	    public static final int cm_pst__tab = 2130903093;
	    public static final int cpu_toast_layout = 2130903094;
	    public static final int cpu_toast_sub_layout = 2130903095;
	    public static final int custom_title_layout_title_image = 2130903096;
	    public static final int custom_title_layout_title_web = 2130903097;
	    public static final int custom_toast_layout = 2130903098;
	    public static final int dialog_applicationbar_item = 2130903099;
	    public static final int dialog_button_item = 2130903100;
	    public static final int dialog_detail_item = 2130903101;
	    public static final int dialog_install_monitor = 2130903102;
	    public static final int dialog_install_monitor_detail_item = 2130903103;
	    public static final int dialog_link_item = 2130903104;
	    public static final int dialog_link_item_double = 2130903105;
	    public static final int dialog_romvirus_tip = 2130903106;
	    public static final int facebook_item_layout = 2130903107;
	    public static final int facebook_native_ad_view_proxy_layout = 2130903108;
	    public static final int flat_title_layout = 2130903109;
	    public static final int float_guide_0 = 2130903110;
	    public static final int float_guide_1 = 2130903111;
	    public static final int float_guide_2 = 2130903112;
	    public static final int fragment_security_scan_result = 2130903113;
	    public static final int fragment_security_scan_result_safe = 2130903114;
	    public static final int fragment_security_scanning = 2130903115;
	    public static final int freeze_success_toast_view = 2130903116;
	    public static final int install_monitor_popup_item = 2130903117;
	    public static final int junk_bottom_btn_layout = 2130903118;
	    public static final int junk_standard_title_layout_title = 2130903119;
	    public static final int junk_switch_btn = 2130903120;
	    public static final int junk_tag_activity_junk_clean = 2130903121;
	    public static final int junk_tag_fragment_junk_header = 2130903122;
	    public static final int junk_tag_fragment_junk_standard = 2130903123;
	    public static final int junk_tag_junk_item_group_header = 2130903124;
	    public static final int junk_tag_junk_standard_item_child = 2130903125;
	    public static final int junk_tag_junk_standard_item_group = 2130903126;
	    public static final int junk_tag_std_item_group_special = 2130903127;
	    public static final int kn_game_add_list_item = 2130903128;
	    public static final int kn_process_white_list_header_item = 2130903129;
	    public static final int ksdialog = 2130903130;
	    /**
	     * Names are used exactly as spelled. A reference such as R.layout.layour_splash must match the
	     * layout file name, so correcting the spelling in one place breaks the build or the lookup.
	     */
	    public static final int layour_splash = 2130903131;
	    public static final int main_activity_detail_viewstub = 2130903132;
	    public static final int main_page_layout = 2130903133;
	    public static final int my_alert_dialog = 2130903134;
	    public static final int my_standard_progress = 2130903135;
	    public static final int notification_action = 2130903136;
	    public static final int notification_action_tombstone = 2130903137;
	    public static final int notification_layout_01 = 2130903138;
	    public static final int notification_layout_02 = 2130903139;
	    public static final int notification_layout_03_white = 2130903140;
	    public static final int notification_layout_04_black = 2130903141;
	    public static final int notification_layout_05_white = 2130903142;
	    public static final int notification_layout_locker = 2130903143;
	    public static final int notification_low_battery_saver = 2130903144;
	    public static final int notification_media_action = 2130903145;
	    public static final int notification_media_cancel_action = 2130903146;
	    /**
	     * The notification_template_* and notification_action* entries follow the same naming as the
	     * support-library notification layouts. Renaming them would break references that expect those
	     * exact names.
	     */
	    public static final int notification_template_big_media = 2130903147;
	    public static final int notification_template_big_media_custom = 2130903148;
	    public static final int notification_template_big_media_narrow = 2130903149;
	    public static final int notification_template_big_media_narrow_custom = 2130903150;
	    public static final int notification_template_custom_big = 2130903151;
	    public static final int notification_template_icon_group = 2130903152;
	    public static final int notification_template_lines_media = 2130903153;
	    public static final int notification_template_media = 2130903154;
	    public static final int notification_template_media_custom = 2130903155;
	    public static final int notification_template_part_chronometer = 2130903156;
	    public static final int notification_template_part_time = 2130903157;
	    public static final int notifycation_low_battery_saver_scheme_b = 2130903158;
	    public static final int progress_bar_layout = 2130903159;
	    public static final int public_result_view_layout = 2130903160;
	    public static final int result_page_common_card_layout = 2130903161;
	    public static final int result_page_title = 2130903162;
	    public static final int result_view_cover_anim_layout = 2130903163;
	    public static final int result_view_top_tips_card_layout = 2130903164;
	    public static final int scan_path_and_tips_layout = 2130903165;
	    public static final int security_result_problem_item = 2130903166;
	    public static final int security_trust_app_list_item = 2130903167;
	    public static final int security_user_check_dialog_layout = 2130903168;
	    public static final int security_virus_dialog_layout = 2130903169;
	    public static final int select_dialog = 2130903170;
	    public static final int select_dialog_item = 2130903171;
	    public static final int select_dialog_multichoice = 2130903172;
	    public static final int select_dialog_singlechoice = 2130903173;
	    public static final int setting_item_layout = 2130903174;
	    public static final int setting_option_item = 2130903175;
	    public static final int setting_option_layout = 2130903176;
	    public static final int toast_show = 2130903177;
	    public static final int top_title_right_count_layout = 2130903178;
	    public static final int video_compress_tag_detail_item = 2130903179;
	    public static final int video_compress_tag_standard_item_group = 2130903180;
	    public static final int video_player_view = 2130903181;
	    public static final int virus_lib_update_dlg = 2130903182;
	    public static final int virus_lib_update_progress_dlg = 2130903183;
	    /**
	     * This is the highest entry, 0x7F030090, so the table holds 145 layouts (entries 0 through
	     * 144). A new layout would shift entries after it unless it sorts last.
	     */
	    public static final int zzz_zzzzlast = 2130903184;

	    /**
	     * Nothing reads instance state, because every member is static. The constructor only exists
	     * because the class is public and has no other constructor.
	     */
	    public layout() {
	    }
	}

	/**
	 * Type byte 0x0E: 2131623936 is 0x7F0E0000. Plurals are looked up by count through
	 * getQuantityString, not getString.
	 */
	public static final class plurals {
	    public static final int boost_tag_abnormal_freqstart_notify_normal_new_danger_title_1 = 2131623936;
	    public static final int boost_tag_abnormal_freqstart_notify_normal_new_subtitle_2 = 2131623937;

	    public plurals() {
	    }
	}

	public static final class raw {
	    /**
	     * Type byte 0x06: 2131099648 is 0x7F060000. Raw files are opened as byte streams through
	     * openRawResource and are not parsed.
	     */
	    public static final int cext = 2131099648;
	    public static final int pext = 2131099649;

	    public raw() {
	    }
	}

	public static final class string {


	    /**
	     * Fields are listed by name in ASCII order, not by value, so the IDs jump back and forth down
	     * the file. They form two runs, each sorted by name on its own: indices 0x0000 to 0x006c, then
	     * 0x006d to 0x0277. Uppercase sorts before lowercase, so this RF_ block heads the first run at
	     * 0x0000.
	     */
	    public final static int RF_BrowserReadmode = 0x7f070000;


	    public final static int RF_BrowserReadmodeMIUI = 0x7f070001;


	    public final static int RF_DalvikCacheLeftovers = 0x7f070002;


	    public final static int RF_DemoVideo_LG = 0x7f070003;


	    public final static int RF_DemoVideo_MIUI = 0x7f070004;


	    public final static int RF_DemoVideo_Samsung = 0x7f070005;


	    public final static int RF_DemoVideo_Sony = 0x7f070006;


	    public final static int RF_EmptyFolders = 0x7f070007;


	    public final static int RF_ImageThumbnails = 0x7f070008;


	    public final static int RF_LogFiles = 0x7f070009;


	    public final static int RF_LostDirFiles = 0x7f07000a;


	    public final static int RF_ObsoleteImageThumbnails = 0x7f07000b;


	    public final static int RF_TaobaoLogFiles = 0x7f07000c;


	    public final static int RF_TempFiles = 0x7f07000d;


	    public final static int RF_WechatDownload = 0x7f07000e;


	    /**
	     * This field opens the second run at 0x006d, one above vungle_ad_name at 0x006c, which closes
	     * the first run. From here each name in the second run takes the next index up, ending at
	     * yesterday with 0x0277.
	     */
	    public final static int ab_disable_step1 = 0x7f07006d;


	    public final static int ab_disable_step1_android44 = 0x7f07006e;


	    public final static int ab_disable_step2 = 0x7f07006f;


	    public final static int about_content_rights_reserved = 0x7f070070;


	    public final static int about_content_version = 0x7f070071;


	    public final static int about_title = 0x7f070072;


	    public final static int about_title_to_facebook = 0x7f070073;


	    public final static int acc_tag_app_standby_scanning = 0x7f070074;


	    public final static int accessibility_super_blue_left = 0x7f070075;


	    public final static int accessibility_super_blue_right = 0x7f070076;


	    /**
	     * This field is back in the first run. Index 0x000f follows RF_WechatDownload at 0x000e,
	     * although its neighbours here hold 0x0076 and 0x0077. Neighbours by name are not neighbours
	     * by value.
	     */
	    public final static int apk_title_alipay_plugin = 0x7f07000f;


	    /**
	     * Continues the second run at 0x0077, one above accessibility_super_blue_right at 0x0076.
	     */
	    public final static int app_name = 0x7f070077;


	    public final static int app_short_name = 0x7f070078;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_cpu = 0x7f070079;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_default = 0x7f07007a;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_finish = 0x7f07007b;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_foreground = 0x7f07007c;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_phone = 0x7f07007d;


	    public final static int boost_tag_abnormal_detection_act_scene_desc_unlock = 0x7f07007e;


	    public final static int boost_tag_abnormal_detection_act_title = 0x7f07007f;


	    public final static int boost_tag_abnormal_detection_act_toast_forcestop_success = 0x7f070080;


	    public final static int boost_tag_abnormal_detection_action_action_power_connected = 0x7f070081;


	    public final static int boost_tag_abnormal_detection_action_action_power_disconnected = 0x7f070082;


	    public final static int boost_tag_abnormal_detection_action_any_data_state = 0x7f070083;


	    public final static int boost_tag_abnormal_detection_action_bluetooth_state_changed = 0x7f070084;


	    public final static int boost_tag_abnormal_detection_action_boot_completed = 0x7f070085;


	    public final static int boost_tag_abnormal_detection_action_connectivity_change = 0x7f070086;


	    public final static int boost_tag_abnormal_detection_action_media_eject = 0x7f070087;


	    public final static int boost_tag_abnormal_detection_action_media_mounted = 0x7f070088;


	    public final static int boost_tag_abnormal_detection_action_memo_verify_samsungaccount = 0x7f070089;


	    public final static int boost_tag_abnormal_detection_action_new_outgoing_call = 0x7f07008a;


	    public final static int boost_tag_abnormal_detection_action_package_added = 0x7f07008b;


	    public final static int boost_tag_abnormal_detection_action_package_changed = 0x7f07008c;


	    public final static int boost_tag_abnormal_detection_action_package_removed = 0x7f07008d;


	    public final static int boost_tag_abnormal_detection_action_package_replaced = 0x7f07008e;


	    public final static int boost_tag_abnormal_detection_action_phone_state = 0x7f07008f;


	    public final static int boost_tag_abnormal_detection_action_sec_home_resume = 0x7f070090;


	    public final static int boost_tag_abnormal_detection_action_time_set = 0x7f070091;


	    public final static int boost_tag_abnormal_detection_action_user_present = 0x7f070092;


	    public final static int boost_tag_abnormal_detection_action_wifi_connect_state_change = 0x7f070093;


	    public final static int boost_tag_abnormal_detection_action_wifi_state_changed = 0x7f070094;


	    public final static int boost_tag_abnormal_detection_button_ignore3day = 0x7f070095;


	    public final static int boost_tag_abnormal_detection_button_speed = 0x7f070096;


	    public final static int boost_tag_abnormal_detection_button_stop = 0x7f070097;


	    public final static int boost_tag_abnormal_detection_button_uninstall = 0x7f070098;


	    public final static int boost_tag_abnormal_detection_forcestop_desc = 0x7f070099;


	    public final static int boost_tag_abnormal_detection_forcestop_stop_btn = 0x7f07009a;


	    public final static int boost_tag_abnormal_detection_list_child_cpu_desc = 0x7f07009b;


	    public final static int boost_tag_abnormal_detection_list_child_cpu_summary_desc = 0x7f07009c;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_desc_hour = 0x7f07009d;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_desc_min = 0x7f07009e;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_default = 0x7f07009f;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_r1 = 0x7f0700a0;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc = 0x7f0700a1;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc_default = 0x7f0700a2;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_summary_desc = 0x7f0700a3;


	    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_summary_desc_ex = 0x7f0700a4;


	    public final static int boost_tag_abnormal_detection_list_group_desc_cpu = 0x7f0700a5;


	    public final static int boost_tag_abnormal_detection_list_group_desc_freqstart = 0x7f0700a6;


	    public final static int boost_tag_abnormal_freqstart_notify_normal_new_danger_title_2 = 0x7f0700a7;


	    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_1 = 0x7f0700a8;


	    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_2 = 0x7f0700a9;


	    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_3 = 0x7f0700aa;


	    public final static int boost_tag_abnormal_freqstart_notify_normal_new_subtitle_1 = 0x7f0700ab;


	    public final static int boost_tag_acc_abnormal_cover_window_desc_title = 0x7f0700ac;


	    public final static int boost_tag_acc_abnormal_open_dialog_cancel_btn = 0x7f0700ad;


	    public final static int boost_tag_acc_abnormal_open_dialog_desc = 0x7f0700ae;


	    public final static int boost_tag_acc_abnormal_open_dialog_not_remind_me_again_checkbox = 0x7f0700af;


	    public final static int boost_tag_acc_abnormal_open_dialog_open_btn = 0x7f0700b0;


	    public final static int boost_tag_acc_abnormal_open_dialog_title = 0x7f0700b1;


	    public final static int boost_tag_acc_cover_window_bottom_btn = 0x7f0700b2;


	    public final static int boost_tag_acc_cover_window_create_shortcut = 0x7f0700b3;


	    public final static int boost_tag_acc_cover_window_desc_title = 0x7f0700b4;


	    public final static int boost_tag_acc_cover_window_finish_bottom_btn = 0x7f0700b5;


	    public final static int boost_tag_acc_cover_window_result_text = 0x7f0700b6;


	    public final static int boost_tag_acc_cover_window_result_text_anim = 0x7f0700b7;


	    public final static int boost_tag_acc_cover_window_tips_four = 0x7f0700b8;


	    public final static int boost_tag_acc_cover_window_tips_one = 0x7f0700b9;


	    public final static int boost_tag_acc_cover_window_tips_three = 0x7f0700ba;


	    public final static int boost_tag_acc_cover_window_tips_two = 0x7f0700bb;


	    public final static int boost_tag_acc_cover_window_title = 0x7f0700bc;


	    public final static int boost_tag_acc_kill_service_description = 0x7f0700bd;


	    public final static int boost_tag_acc_main_bottom_btn = 0x7f0700be;


	    public final static int boost_tag_acc_main_bottom_empty_btn = 0x7f0700bf;


	    public final static int boost_tag_acc_main_empty_text = 0x7f0700c0;


	    public final static int boost_tag_acc_main_list_keep_single_subtitle = 0x7f0700c1;


	    public final static int boost_tag_acc_main_list_keep_subtitle = 0x7f0700c2;


	    public final static int boost_tag_acc_main_list_keep_title = 0x7f0700c3;


	    public final static int boost_tag_acc_main_list_warn_single_subtitle = 0x7f0700c4;


	    public final static int boost_tag_acc_main_list_warn_subtitle = 0x7f0700c5;


	    public final static int boost_tag_acc_main_list_warn_title = 0x7f0700c6;


	    public final static int boost_tag_acc_main_low_battery_text = 0x7f0700c7;


	    public final static int boost_tag_acc_main_title = 0x7f0700c8;


	    public final static int boost_tag_acc_main_top_default_nochecked_tips = 0x7f0700c9;


	    public final static int boost_tag_acc_main_top_empty_tips = 0x7f0700ca;


	    public final static int boost_tag_acc_main_top_nochecked_tips = 0x7f0700cb;


	    public final static int boost_tag_acc_main_top_tips = 0x7f0700cc;


	    public final static int boost_tag_acc_main_top_uncheck_tips = 0x7f0700cd;


	    public final static int boost_tag_acc_new_open_acc_ok_btn = 0x7f0700ce;


	    public final static int boost_tag_acc_new_open_acc_service_label = 0x7f0700cf;


	    public final static int boost_tag_acc_new_open_acc_service_switch_label = 0x7f0700d0;


	    public final static int boost_tag_acc_new_open_acc_subtitle = 0x7f0700d1;


	    public final static int boost_tag_acc_new_open_acc_title = 0x7f0700d2;


	    public final static int boost_tag_acc_open_acc_toast_tips_bottom = 0x7f0700d3;


	    public final static int boost_tag_acc_open_acc_toast_tips_r1 = 0x7f0700d4;


	    public final static int boost_tag_acc_open_dialog_cancel_btn = 0x7f0700d5;


	    public final static int boost_tag_acc_open_dialog_desc = 0x7f0700d6;


	    public final static int boost_tag_acc_open_dialog_open_btn = 0x7f0700d7;


	    public final static int boost_tag_acc_open_dialog_title = 0x7f0700d8;


	    public final static int boost_tag_acc_open_failed_toast = 0x7f0700d9;


	    public final static int boost_tag_acc_result_no_checked = 0x7f0700da;


	    public final static int boost_tag_acc_samsang_open_dialog_cancel_btn = 0x7f0700db;


	    public final static int boost_tag_acc_samsang_open_dialog_desc = 0x7f0700dc;


	    public final static int boost_tag_acc_samsang_open_dialog_hand_btn = 0x7f0700dd;


	    public final static int boost_tag_acc_samsang_open_dialog_open_btn = 0x7f0700de;


	    public final static int boost_tag_acc_samsang_open_dialog_title = 0x7f0700df;


	    public final static int boost_tag_acc_scanning_desc_text = 0x7f0700e0;


	    public final static int boost_tag_acc_settings_title = 0x7f0700e1;


	    public final static int boost_tag_acc_time_hour_text = 0x7f0700e2;


	    public final static int boost_tag_acc_time_min_text = 0x7f0700e3;


	    public final static int boost_tag_acc_time_one_min_text = 0x7f0700e4;


	    public final static int boost_tag_acc_tts_open_dialog_cancel_btn = 0x7f0700e5;


	    public final static int boost_tag_acc_tts_open_dialog_desc = 0x7f0700e6;


	    public final static int boost_tag_acc_tts_open_dialog_open_btn = 0x7f0700e7;


	    public final static int boost_tag_advice_not_clean = 0x7f0700e8;


	    public final static int boost_tag_boost_no_result_anim_text = 0x7f0700e9;


	    public final static int boost_tag_boost_no_result_text = 0x7f0700ea;


	    public final static int boost_tag_boost_result_anim_text = 0x7f0700eb;


	    public final static int boost_tag_boost_result_text = 0x7f0700ec;


	    public final static int boost_tag_btn_cancel = 0x7f0700ed;


	    public final static int boost_tag_btn_clean = 0x7f0700ee;


	    public final static int boost_tag_cache_keep_advice = 0x7f0700ef;


	    public final static int boost_tag_cache_keep_advice_clock = 0x7f0700f0;


	    public final static int boost_tag_cache_keep_advice_contact = 0x7f0700f1;


	    public final static int boost_tag_cache_keep_advice_lib = 0x7f0700f2;


	    public final static int boost_tag_cache_keep_advice_login = 0x7f0700f3;


	    public final static int boost_tag_cache_keep_advice_process_white = 0x7f0700f4;


	    public final static int boost_tag_cache_keep_advice_weather = 0x7f0700f5;


	    public final static int boost_tag_cancel = 0x7f0700f6;


	    public final static int boost_tag_clean_locked_item_tips = 0x7f0700f7;


	    public final static int boost_tag_cpu_app_time_count_day = 0x7f0700f8;


	    public final static int boost_tag_cpu_app_time_min = 0x7f0700f9;


	    public final static int boost_tag_cpu_app_time_r2 = 0x7f0700fa;


	    public final static int boost_tag_cpu_app_time_still = 0x7f0700fb;


	    public final static int boost_tag_cpu_item_info_num_title = 0x7f0700fc;


	    public final static int boost_tag_kill_social_proc_detail = 0x7f0700fd;


	    public final static int boost_tag_kill_social_proc_tips = 0x7f0700fe;


	    public final static int boost_tag_low_memory_notify_content1 = 0x7f0700ff;


	    public final static int boost_tag_low_memory_notify_content2 = 0x7f070100;


	    public final static int boost_tag_low_memory_notify_content3 = 0x7f070101;


	    public final static int boost_tag_low_memory_notify_high_usage_content = 0x7f070102;


	    public final static int boost_tag_low_memory_notify_high_usage_title = 0x7f070103;


	    public final static int boost_tag_low_memory_notify_new_phone_content = 0x7f070104;


	    public final static int boost_tag_low_memory_notify_new_phone_title = 0x7f070105;


	    public final static int boost_tag_low_memory_notify_right_text = 0x7f070106;


	    public final static int boost_tag_low_memory_notify_right_text_2 = 0x7f070107;


	    public final static int boost_tag_low_memory_notify_title1 = 0x7f070108;


	    public final static int boost_tag_low_memory_notify_title2 = 0x7f070109;


	    public final static int boost_tag_low_memory_notify_title3 = 0x7f07010a;


	    public final static int boost_tag_manually_add_list = 0x7f07010b;


	    public final static int boost_tag_menu_ignore_list = 0x7f07010c;


	    public final static int boost_tag_notify_low_battery_save = 0x7f07010d;


	    public final static int boost_tag_notify_low_battery_title = 0x7f07010e;


	    public final static int boost_tag_notify_low_battery_title_b1_1 = 0x7f07010f;


	    public final static int boost_tag_notify_low_battery_title_b1_2 = 0x7f070110;


	    public final static int boost_tag_notify_low_battery_title_b2_1 = 0x7f070111;


	    public final static int boost_tag_notify_low_battery_title_b2_2 = 0x7f070112;


	    public final static int boost_tag_onetap_boost_label = 0x7f070113;


	    public final static int boost_tag_onetap_boost_result_more_func = 0x7f070114;


	    public final static int boost_tag_onetap_clean_result = 0x7f070115;


	    public final static int boost_tag_onetap_replace_recommend_text = 0x7f070116;


	    public final static int boost_tag_pm_abnormal_btn = 0x7f070117;


	    public final static int boost_tag_pm_abnormal_cpu_main_content = 0x7f070118;


	    public final static int boost_tag_pm_abnormal_cpu_main_title = 0x7f070119;


	    public final static int boost_tag_pm_abnormal_freq_main_content = 0x7f07011a;


	    public final static int boost_tag_pm_abnormal_freq_main_title = 0x7f07011b;


	    public final static int boost_tag_pm_abnormal_subtitle = 0x7f07011c;


	    public final static int boost_tag_pm_boost_header = 0x7f07011d;


	    public final static int boost_tag_pm_cpu_header = 0x7f07011e;


	    public final static int boost_tag_pm_detail_dialog_no_login = 0x7f07011f;


	    public final static int boost_tag_pm_dlg_mc = 0x7f070120;


	    public final static int boost_tag_pm_ignore_tip = 0x7f070121;


	    public final static int boost_tag_pm_in_safe = 0x7f070122;


	    public final static int boost_tag_pm_item_lock = 0x7f070123;


	    public final static int boost_tag_pm_item_mc = 0x7f070124;


	    public final static int boost_tag_pm_item_remove = 0x7f070125;


	    public final static int boost_tag_pm_longclick_ignore = 0x7f070126;


	    public final static int boost_tag_pm_no_running_task_1 = 0x7f070127;


	    public final static int boost_tag_pm_no_running_task_2 = 0x7f070128;


	    public final static int boost_tag_pm_ram_used = 0x7f070129;


	    public final static int boost_tag_pm_task_advice_ignore = 0x7f07012a;


	    public final static int boost_tag_pm_task_detail_ram_size_r1 = 0x7f07012b;


	    public final static int boost_tag_pm_task_remove = 0x7f07012c;


	    public final static int boost_tag_pm_task_system = 0x7f07012d;


	    public final static int boost_tag_pm_task_title = 0x7f07012e;


	    public final static int boost_tag_pm_task_user = 0x7f07012f;


	    public final static int boost_tag_pm_title_freeable = 0x7f070130;


	    public final static int boost_tag_process_mgr_boost_btn = 0x7f070131;


	    public final static int boost_tag_process_mgr_done_btn = 0x7f070132;


	    public final static int boost_tag_process_mgr_stop_btn = 0x7f070133;


	    public final static int boost_tag_settings_whitelist_no_item = 0x7f070134;


	    public final static int boost_tag_settings_whitelist_remove_list = 0x7f070135;


	    public final static int boost_tag_the_more_dots = 0x7f070136;


	    public final static int boost_tag_widget_clear_memory_shortcut_10s = 0x7f070137;


	    /**
	     * btn_cancel (0x7f070138), boost_tag_btn_cancel (0x7f0700ed) and junk_tag_btn_cancel
	     * (0x7f07018b) are three different IDs. Code that compares an ID against one of them will not
	     * match the other two, even if the texts are alike.
	     */
	    public final static int btn_cancel = 0x7f070138;


	    public final static int btn_clean = 0x7f070139;


	    public final static int btn_ok = 0x7f07013a;


	    public final static int clean_locked_item_tips = 0x7f07013b;


	    public final static int cm_btn_retry = 0x7f07013c;


	    public final static int cm_lisence = 0x7f07013d;


	    public final static int com_facebook_loading = 0x7f07013e;


	    public final static int cpu_scanning = 0x7f07013f;


	    public final static int cpu_toast_boost_btn = 0x7f070140;


	    public final static int cpu_toast_ignore_btn = 0x7f070141;


	    public final static int default_productname = 0x7f070142;


	    public final static int faq_get_failed = 0x7f070143;


	    public final static int faq_retry_later = 0x7f070144;


	    public final static int freeram_toast_screenunlock = 0x7f070145;


	    public final static int full_cm_app_name = 0x7f070146;


	    public final static int gm_add_game = 0x7f070147;


	    public final static int gm_added_game = 0x7f070148;


	    public final static int gp_rate_dialog_battery_saver_content = 0x7f070149;


	    public final static int gp_rate_dialog_boost_content = 0x7f07014a;


	    public final static int gp_rate_dialog_cancel = 0x7f07014b;


	    public final static int gp_rate_dialog_confirm = 0x7f07014c;


	    public final static int gp_rate_dialog_content = 0x7f07014d;


	    public final static int gp_rate_dialog_security_content = 0x7f07014e;


	    public final static int gp_rate_dialog_title = 0x7f07014f;


	    public final static int gp_scroll_up_rate = 0x7f070150;


	    public final static int guide_ok = 0x7f070151;


	    public final static int guide_storage_ad = 0x7f070152;


	    public final static int guide_storage_app = 0x7f070153;


	    public final static int guide_storage_cache = 0x7f070154;


	    public final static int guide_storage_install = 0x7f070155;


	    public final static int guide_storage_tips = 0x7f070156;


	    public final static int guide_storage_title = 0x7f070157;


	    public final static int guide_usage_boost = 0x7f070158;


	    public final static int guide_usage_cooldown = 0x7f070159;


	    public final static int guide_usage_percent = 0x7f07015a;


	    public final static int guide_usage_tips = 0x7f07015b;


	    public final static int guide_usage_title = 0x7f07015c;


	    public final static int immediate_experience = 0x7f07015d;


	    public final static int install_monitor_dialog_menu_text = 0x7f07015e;


	    public final static int install_monitor_dialog_trust_toast = 0x7f07015f;


	    public final static int install_monitor_notify_danger_text = 0x7f070160;


	    public final static int install_monitor_notify_danger_title = 0x7f070161;


	    public final static int install_monitor_notify_danger_title_adware = 0x7f070162;


	    public final static int install_monitor_notify_danger_title_notware = 0x7f070163;


	    public final static int install_monitor_notify_danger_title_payware = 0x7f070164;


	    public final static int install_monitor_notify_danger_title_tool = 0x7f070165;


	    public final static int install_monitor_notify_risk_text = 0x7f070166;


	    public final static int intl_install_monitor_notice_default_detail = 0x7f070167;


	    public final static int intl_install_monitor_notice_default_detail_adware = 0x7f070168;


	    public final static int intl_install_monitor_notice_default_detail_adware_local = 0x7f070169;


	    public final static int intl_install_monitor_notice_default_detail_exploit = 0x7f07016a;


	    public final static int intl_install_monitor_notice_default_detail_gware = 0x7f07016b;


	    public final static int intl_install_monitor_notice_default_detail_linux = 0x7f07016c;


	    public final static int intl_install_monitor_notice_default_detail_notvir_local = 0x7f07016d;


	    public final static int intl_install_monitor_notice_default_detail_payment = 0x7f07016e;


	    public final static int intl_install_monitor_notice_default_detail_payware = 0x7f07016f;


	    public final static int intl_install_monitor_notice_default_detail_payware_local = 0x7f070170;


	    public final static int intl_install_monitor_notice_default_detail_riskware = 0x7f070171;


	    public final static int intl_install_monitor_notice_default_detail_tool_local = 0x7f070172;


	    public final static int intl_install_monitor_notice_default_detail_troj = 0x7f070173;


	    public final static int intl_install_monitor_notice_default_type = 0x7f070174;


	    public final static int intl_install_monitor_notice_default_type_adware = 0x7f070175;


	    public final static int intl_install_monitor_notice_default_type_adware_local = 0x7f070176;


	    public final static int intl_install_monitor_notice_default_type_exploit = 0x7f070177;


	    public final static int intl_install_monitor_notice_default_type_gware = 0x7f070178;


	    public final static int intl_install_monitor_notice_default_type_linux = 0x7f070179;


	    public final static int intl_install_monitor_notice_default_type_notvir_local = 0x7f07017a;


	    public final static int intl_install_monitor_notice_default_type_payment = 0x7f07017b;


	    public final static int intl_install_monitor_notice_default_type_payware = 0x7f07017c;


	    public final static int intl_install_monitor_notice_default_type_payware_local = 0x7f07017d;


	    public final static int intl_install_monitor_notice_default_type_riskware = 0x7f07017e;


	    public final static int intl_install_monitor_notice_default_type_tool_local = 0x7f07017f;


	    public final static int intl_install_monitor_notice_default_type_troj = 0x7f070180;


	    /**
	     * At 0x0010, this is a separate entry from junk_tag_junk_android_data_2nd_card_left_overs at
	     * 0x0048. Changing the text of one leaves the other unchanged.
	     */
	    public final static int junk_android_data_2nd_card_left_overs = 0x7f070010;


	    public final static int junk_app_name = 0x7f070181;


	    public final static int junk_notify_adv_content = 0x7f070182;


	    public final static int junk_notify_adv_title = 0x7f070183;


	    public final static int junk_notify_content1 = 0x7f070184;


	    public final static int junk_notify_content2 = 0x7f070185;


	    public final static int junk_notify_title1 = 0x7f070186;


	    public final static int junk_notify_title2 = 0x7f070187;


	    public final static int junk_scene_tips_timeout = 0x7f070188;


	    public final static int junk_std_safe_clean = 0x7f070189;


	    public final static int junk_syscache_alert_desc = 0x7f070011;


	    /**
	     * The junk_tag_RF_ fields are entries of their own, not aliases of the RF_ fields. For
	     * example, RF_LogFiles is 0x7f070009 while junk_tag_RF_LogFiles is 0x7f07001a. The two sets
	     * also differ in members. junk_tag_RF_LibsDirFiles (0x0019) and junk_tag_RF_MFCacheDirFiles
	     * (0x001c) have no RF_ twin, and the two RF_BrowserReadmode fields have no junk_tag_RF_ twin.
	     * So one set cannot be derived from the other by adding or stripping the prefix.
	     */
	    public final static int junk_tag_RF_DalvikCacheLeftovers = 0x7f070012;


	    public final static int junk_tag_RF_DemoVideo_LG = 0x7f070013;


	    public final static int junk_tag_RF_DemoVideo_MIUI = 0x7f070014;


	    public final static int junk_tag_RF_DemoVideo_Samsung = 0x7f070015;


	    public final static int junk_tag_RF_DemoVideo_Sony = 0x7f070016;


	    public final static int junk_tag_RF_EmptyFolders = 0x7f070017;


	    public final static int junk_tag_RF_ImageThumbnails = 0x7f070018;


	    public final static int junk_tag_RF_LibsDirFiles = 0x7f070019;


	    public final static int junk_tag_RF_LogFiles = 0x7f07001a;


	    public final static int junk_tag_RF_LostDirFiles = 0x7f07001b;


	    public final static int junk_tag_RF_MFCacheDirFiles = 0x7f07001c;


	    public final static int junk_tag_RF_ObsoleteImageThumbnails = 0x7f07001d;


	    public final static int junk_tag_RF_TaobaoLogFiles = 0x7f07001e;


	    public final static int junk_tag_RF_TempFiles = 0x7f07001f;


	    public final static int junk_tag_RF_WechatDownload = 0x7f070020;


	    /**
	     * The second run resumes here at 0x018a, right after junk_std_safe_clean at 0x0189. The three
	     * first-run fields listed before it (0x0010, 0x0011, 0x0012 onward) sit in between by name
	     * only.
	     */
	    public final static int junk_tag_apk_junk_ignore_toast = 0x7f07018a;


	    public final static int junk_tag_audio_manager_unknown_artist = 0x7f070021;


	    public final static int junk_tag_big_file_from_name_album = 0x7f070022;


	    public final static int junk_tag_big_file_from_name_baidu = 0x7f070023;


	    public final static int junk_tag_big_file_from_name_baofeng = 0x7f070024;


	    public final static int junk_tag_big_file_from_name_bluetoothfiles = 0x7f070025;


	    public final static int junk_tag_big_file_from_name_camerafiles = 0x7f070026;


	    public final static int junk_tag_big_file_from_name_downloads = 0x7f070027;


	    public final static int junk_tag_big_file_from_name_fmt = 0x7f070028;


	    public final static int junk_tag_big_file_from_name_musicfiles = 0x7f070029;


	    public final static int junk_tag_big_file_from_name_sdcard = 0x7f07002a;


	    public final static int junk_tag_big_file_from_name_videofiles = 0x7f07002b;


	    public final static int junk_tag_big_file_mergedfile_desc_aura = 0x7f07002c;


	    public final static int junk_tag_big_file_mergedfile_desc_baidumap = 0x7f07002d;


	    public final static int junk_tag_big_file_mergedfile_desc_baofeng = 0x7f07002e;


	    public final static int junk_tag_big_file_mergedfile_desc_downloader = 0x7f07002f;


	    public final static int junk_tag_big_file_mergedfile_desc_duokan = 0x7f070030;


	    public final static int junk_tag_big_file_mergedfile_desc_goapk = 0x7f070031;


	    public final static int junk_tag_big_file_mergedfile_desc_googletransfer = 0x7f070032;


	    public final static int junk_tag_big_file_mergedfile_desc_navitel = 0x7f070033;


	    public final static int junk_tag_big_file_mergedfile_desc_sygic = 0x7f070034;


	    public final static int junk_tag_big_file_mergedfile_desc_ucbrowser = 0x7f070035;


	    public final static int junk_tag_big_file_mergedfile_desc_vk = 0x7f070036;


	    public final static int junk_tag_big_file_mergedfile_desc_yandex = 0x7f070037;


	    public final static int junk_tag_big_file_mergedfile_name_aura = 0x7f070038;


	    public final static int junk_tag_big_file_mergedfile_name_downloader = 0x7f070039;


	    public final static int junk_tag_big_file_mergedfile_name_duokan = 0x7f07003a;


	    public final static int junk_tag_big_file_mergedfile_name_goapk = 0x7f07003b;


	    public final static int junk_tag_big_file_mergedfile_name_googletransfer = 0x7f07003c;


	    public final static int junk_tag_big_file_mergedfile_name_navitel = 0x7f07003d;


	    public final static int junk_tag_big_file_mergedfile_name_sygic = 0x7f07003e;


	    public final static int junk_tag_big_file_mergedfile_name_ucbrowser = 0x7f07003f;


	    public final static int junk_tag_big_file_mergedfile_name_vk = 0x7f070040;


	    public final static int junk_tag_big_file_mergedfile_name_yandex = 0x7f070041;


	    public final static int junk_tag_big_file_type_apk = 0x7f070042;


	    public final static int junk_tag_big_file_type_font = 0x7f070043;


	    public final static int junk_tag_big_file_type_gamedata_obb = 0x7f070044;


	    public final static int junk_tag_big_file_type_map_baidu = 0x7f070045;


	    public final static int junk_tag_btn_cancel = 0x7f07018b;


	    public final static int junk_tag_btn_cleaning = 0x7f07018c;


	    public final static int junk_tag_btn_done = 0x7f07018d;


	    public final static int junk_tag_btn_junk_clean = 0x7f07018e;


	    public final static int junk_tag_btn_ok = 0x7f07018f;


	    public final static int junk_tag_clean_personal_title = 0x7f070190;


	    public final static int junk_tag_clean_personal_toast_remove_tip = 0x7f070191;


	    public final static int junk_tag_cleanning_rest_time = 0x7f070192;


	    public final static int junk_tag_cleanning_rest_time_defalut = 0x7f070193;


	    public final static int junk_tag_dialog_type_image = 0x7f070046;


	    public final static int junk_tag_fm_list_apk_type_backup = 0x7f070194;


	    public final static int junk_tag_fm_list_apk_type_installed = 0x7f070195;


	    public final static int junk_tag_fm_list_apk_type_new_version = 0x7f070196;


	    public final static int junk_tag_fm_list_apk_type_not_installed = 0x7f070197;


	    public final static int junk_tag_group_item_apk_name = 0x7f070198;


	    public final static int junk_tag_group_name_cache = 0x7f070047;


	    public final static int junk_tag_group_name_cache_ad = 0x7f070199;


	    public final static int junk_tag_group_name_cache_stand = 0x7f07019a;


	    public final static int junk_tag_group_name_clean_more = 0x7f07019b;


	    public final static int junk_tag_group_name_onekey_memory = 0x7f07019c;


	    public final static int junk_tag_group_name_residual_file_stand = 0x7f07019d;


	    public final static int junk_tag_junk_android_data_2nd_card_left_overs = 0x7f070048;


	    public final static int junk_tag_junk_apk_emotions = 0x7f07019e;


	    public final static int junk_tag_junk_apk_fonts = 0x7f07019f;


	    public final static int junk_tag_junk_apk_new_download = 0x7f0701a0;


	    public final static int junk_tag_junk_apk_plugin = 0x7f0701a1;


	    public final static int junk_tag_junk_apk_recycle_bin = 0x7f0701a2;


	    public final static int junk_tag_junk_apk_theme = 0x7f0701a3;


	    public final static int junk_tag_junk_apk_update_package = 0x7f0701a4;


	    public final static int junk_tag_junk_apk_user_create = 0x7f0701a5;


	    public final static int junk_tag_junk_big_name_android_data_google_file = 0x7f070049;


	    public final static int junk_tag_junk_big_name_c_thumbnails = 0x7f07004a;


	    public final static int junk_tag_junk_big_name_d_100media = 0x7f07004b;


	    public final static int junk_tag_junk_big_name_d_thumbnails = 0x7f07004c;


	    public final static int junk_tag_junk_big_name_demovideo = 0x7f07004d;


	    public final static int junk_tag_junk_big_name_downloadmanager = 0x7f07004e;


	    public final static int junk_tag_junk_big_name_llogs = 0x7f07004f;


	    public final static int junk_tag_junk_big_name_mi_userbook = 0x7f070050;


	    public final static int junk_tag_junk_big_name_miui_gallerydemovideo = 0x7f070051;


	    public final static int junk_tag_junk_big_name_s_dic = 0x7f070052;


	    public final static int junk_tag_junk_big_name_s_movie = 0x7f070053;


	    public final static int junk_tag_junk_big_name_samsung_video = 0x7f070054;


	    public final static int junk_tag_junk_big_name_smt = 0x7f070055;


	    public final static int junk_tag_junk_big_name_sys_rom = 0x7f070056;


	    public final static int junk_tag_junk_big_name_tencent_qqfile = 0x7f070057;


	    public final static int junk_tag_junk_big_name_thumbnails = 0x7f070058;


	    public final static int junk_tag_junk_big_name_whatsapp_media_video = 0x7f070059;


	    public final static int junk_tag_junk_cahce_postfix = 0x7f0701a6;


	    public final static int junk_tag_junk_clean_advice = 0x7f0701a7;


	    public final static int junk_tag_junk_clean_advice_no_audio = 0x7f0701a8;


	    public final static int junk_tag_junk_clean_advice_no_audio_content = 0x7f0701a9;


	    public final static int junk_tag_junk_clean_advice_no_book = 0x7f0701aa;


	    public final static int junk_tag_junk_clean_advice_no_book_content = 0x7f0701ab;


	    public final static int junk_tag_junk_clean_advice_no_chatlog = 0x7f0701ac;


	    public final static int junk_tag_junk_clean_advice_no_chatlog_content = 0x7f0701ad;


	    public final static int junk_tag_junk_clean_advice_no_document = 0x7f0701ae;


	    public final static int junk_tag_junk_clean_advice_no_document_content = 0x7f0701af;


	    public final static int junk_tag_junk_clean_advice_no_picture = 0x7f0701b0;


	    public final static int junk_tag_junk_clean_advice_no_picture_content = 0x7f0701b1;


	    public final static int junk_tag_junk_clean_advice_no_video = 0x7f0701b2;


	    public final static int junk_tag_junk_clean_advice_no_video_content = 0x7f0701b3;


	    public final static int junk_tag_junk_clean_cancel_alert_info = 0x7f0701b4;


	    public final static int junk_tag_junk_clean_time_days_ago_tip = 0x7f07005a;


	    public final static int junk_tag_junk_clean_video_dialog_manual = 0x7f0701b5;


	    public final static int junk_tag_junk_cleaning_title = 0x7f0701b6;


	    public final static int junk_tag_junk_file_level_avatar = 0x7f07005b;


	    public final static int junk_tag_junk_file_level_emoji = 0x7f07005c;


	    public final static int junk_tag_junk_file_level_repeat_music = 0x7f07005d;


	    public final static int junk_tag_junk_file_level_samsung_face_lock = 0x7f07005e;


	    public final static int junk_tag_junk_file_level_tencent_image = 0x7f07005f;


	    public final static int junk_tag_junk_file_level_update_rom = 0x7f070060;


	    public final static int junk_tag_junk_file_level_userbook = 0x7f070061;


	    public final static int junk_tag_junk_process_clean_advice = 0x7f0701b7;


	    public final static int junk_tag_junk_result_clean_cancel_alert_info = 0x7f0701b8;


	    public final static int junk_tag_junk_result_clean_dialog_cancelbtn = 0x7f0701b9;


	    public final static int junk_tag_junk_result_clean_dialog_posbtn = 0x7f0701ba;


	    public final static int junk_tag_junk_scanning_title = 0x7f0701bb;


	    public final static int junk_tag_junk_suggest_size = 0x7f0701bc;


	    public final static int junk_tag_junk_switch_advanced = 0x7f0701bd;


	    public final static int junk_tag_junk_title = 0x7f0701be;


	    public final static int junk_tag_junk_total_selected_size = 0x7f0701bf;


	    public final static int junk_tag_operation_clean = 0x7f0701c0;


	    public final static int junk_tag_operation_lock = 0x7f0701c1;


	    public final static int junk_tag_please_unlock = 0x7f0701c2;


	    public final static int junk_tag_pm_ignore_tip = 0x7f0701c3;


	    public final static int junk_tag_result_recommend_junk_complete = 0x7f0701c4;


	    public final static int junk_tag_stdJunkUncheckToast = 0x7f0701c5;


	    public final static int junk_tag_stop_scan = 0x7f0701c6;


	    public final static int junk_tag_stop_scanning_dialog_content = 0x7f0701c7;


	    public final static int junk_tag_system_cache = 0x7f070062;


	    public final static int junk_tag_system_fixed_cache = 0x7f0701c8;


	    public final static int junk_tag_system_fixed_cache_item_data_anr_title = 0x7f070063;


	    public final static int junk_tag_system_fixed_cache_item_data_log_title = 0x7f070064;


	    public final static int junk_tag_system_fixed_cache_item_data_tombstone_title = 0x7f070065;


	    public final static int junk_tag_system_fixed_cache_item_data_tombstones_title = 0x7f070066;


	    public final static int junk_tag_system_fixed_cache_item_sd_pushLog_title = 0x7f070067;


	    public final static int junk_tag_unlock_the_items_to_be_cleaned = 0x7f0701c9;


	    /**
	     * This name sorts ahead of main_acticvity_press_back_again_exit_tips because 'M' (0x4d) comes
	     * before '_' (0x5f) in ASCII. Its index 0x01ca is one below that field's 0x01cb, which shows
	     * the second run uses the same case-sensitive order.
	     */
	    public final static int mainMenu_Help = 0x7f0701ca;


	    public final static int main_acticvity_press_back_again_exit_tips = 0x7f0701cb;


	    public final static int main_circle_boost_label = 0x7f0701cc;


	    public final static int main_circle_storage_label = 0x7f0701cd;


	    public final static int main_tab_junk_clean_label = 0x7f0701ce;


	    public final static int main_tab_phone_boost_label = 0x7f0701cf;


	    public final static int main_tab_power_saver_label = 0x7f0701d0;


	    public final static int main_tab_securty_label = 0x7f0701d1;


	    public final static int main_title = 0x7f0701d2;


	    public final static int main_title_lite = 0x7f0701d3;


	    public final static int main_upgrade_bottom_btn = 0x7f0701d4;


	    public final static int main_upgrade_content_desc_boost = 0x7f0701d5;


	    public final static int main_upgrade_content_desc_no_skey = 0x7f0701d6;


	    public final static int main_upgrade_content_desc_storage = 0x7f0701d7;


	    public final static int memory_used_notify2 = 0x7f0701d8;


	    public final static int message_settings_security_title = 0x7f0701d9;


	    public final static int message_settings_title = 0x7f0701da;


	    public final static int notification_clean = 0x7f0701db;


	    public final static int operation_lock = 0x7f0701dc;


	    public final static int operation_locked = 0x7f0701dd;


	    public final static int operation_unlock = 0x7f0701de;


	    public final static int operation_unlocked = 0x7f0701df;


	    public final static int permission_guide_tips = 0x7f0701e0;


	    public final static int permission_storage_tip1 = 0x7f0701e1;


	    public final static int permission_storage_tip2 = 0x7f0701e2;


	    public final static int permission_usage_tip1 = 0x7f0701e3;


	    public final static int permission_usage_tip2 = 0x7f0701e4;


	    public final static int pm_ad_disable_apps = 0x7f0701e5;


	    public final static int pm_item_lock = 0x7f0701e6;


	    public final static int pm_item_unlock = 0x7f0701e7;


	    public final static int pm_result_title_now = 0x7f0701e8;


	    public final static int pm_task_remove = 0x7f0701e9;


	    public final static int private_policy_title = 0x7f0701ea;


	    public final static int public_result_view_tag_reconmed_bottom_text_boost = 0x7f0701eb;


	    public final static int public_result_view_tag_reconmed_bottom_text_junk = 0x7f0701ec;


	    public final static int public_result_view_tag_reconmed_content_text_boost = 0x7f0701ed;


	    public final static int public_result_view_tag_reconmed_content_text_junk = 0x7f0701ee;


	    public final static int public_result_view_tag_reconmed_title_text_boost = 0x7f0701ef;


	    public final static int public_result_view_tag_reconmed_title_text_junk = 0x7f0701f0;


	    public final static int recommend_loading = 0x7f0701f1;


	    public final static int remain_item_name_n7p = 0x7f070068;


	    public final static int remain_item_name_pamp = 0x7f070069;


	    public final static int result_batterysaver_normal_bt = 0x7f0701f2;


	    public final static int result_batterysaver_normal_summary = 0x7f0701f3;


	    public final static int result_batterysaver_normal_title = 0x7f0701f4;


	    public final static int result_cpu_bt_normal = 0x7f0701f5;


	    public final static int result_cpu_summery_normal_r1 = 0x7f0701f6;


	    public final static int result_cpu_title_normal = 0x7f0701f7;


	    public final static int result_effect_junk = 0x7f0701f8;


	    public final static int result_effect_junk_r1 = 0x7f0701f9;


	    public final static int result_rate_normal_btn_text = 0x7f0701fa;


	    public final static int result_rate_normal_desc = 0x7f0701fb;


	    public final static int result_rate_normal_title = 0x7f0701fc;


	    public final static int result_securityprivacy_bt_normal = 0x7f0701fd;


	    public final static int result_securityprivacy_summery_normal_r1 = 0x7f0701fe;


	    public final static int result_securityprivacy_title_normal = 0x7f0701ff;


	    public final static int security_antiy_lib_download_btn_txt = 0x7f070200;


	    public final static int security_antiy_lib_download_cancel_btn_txt = 0x7f070201;


	    public final static int security_antiy_lib_download_check_desc = 0x7f070202;


	    public final static int security_antiy_lib_download_failed_desc = 0x7f070203;


	    public final static int security_antiy_lib_download_failed_err_code = 0x7f070204;


	    public final static int security_antiy_lib_download_need_update_desc = 0x7f070205;


	    public final static int security_antiy_lib_download_need_update_size = 0x7f070206;


	    public final static int security_antiy_lib_download_not_network_desc = 0x7f070207;


	    public final static int security_antiy_lib_download_progress_desc = 0x7f070208;


	    public final static int security_antiy_lib_download_stop_btn_txt = 0x7f070209;


	    public final static int security_antiy_lib_download_up_to_date_desc = 0x7f07020a;


	    public final static int security_antiy_lib_version_desc = 0x7f07020b;


	    public final static int security_desc_special_family_fakeinst = 0x7f07020c;


	    public final static int security_dialog_button_text_cancel = 0x7f07020d;


	    public final static int security_dialog_button_text_close = 0x7f07020e;


	    public final static int security_dialog_button_text_continue = 0x7f07020f;


	    public final static int security_dialog_button_text_continue_r1 = 0x7f070210;


	    public final static int security_dialog_button_text_enable = 0x7f070211;


	    public final static int security_dialog_button_text_handle = 0x7f070212;


	    public final static int security_dialog_button_text_ignore_r1 = 0x7f070213;


	    public final static int security_dialog_button_text_install = 0x7f070214;


	    public final static int security_dialog_button_text_no = 0x7f070215;


	    public final static int security_dialog_button_text_notnow = 0x7f070216;


	    public final static int security_dialog_button_text_ok = 0x7f070217;


	    public final static int security_dialog_button_text_try_again = 0x7f070218;


	    public final static int security_dialog_button_text_uninstall = 0x7f070219;


	    public final static int security_dialog_exit_mal_tips_desc = 0x7f07021a;


	    public final static int security_dialog_exit_mal_tips_title = 0x7f07021b;


	    public final static int security_dialog_rom_mal_guide_r1_desc = 0x7f07021c;


	    public final static int security_dialog_rom_mal_guide_r1_title = 0x7f07021d;


	    public final static int security_dialog_rom_mal_guide_r2_desc = 0x7f07021e;


	    public final static int security_dialog_rom_mal_guide_r2_desc_disable = 0x7f07021f;


	    public final static int security_dialog_rom_mal_guide_r2_desc_force_stop = 0x7f070220;


	    public final static int security_dialog_rom_mal_guide_r2_title = 0x7f070221;


	    public final static int security_fireeye_viewmore = 0x7f070222;


	    public final static int security_ignore_app_add = 0x7f070223;


	    public final static int security_ignore_item_tips = 0x7f070224;


	    public final static int security_ignore_malware_confirm_tips = 0x7f070225;


	    public final static int security_install_monitor_dialog_title = 0x7f070226;


	    public final static int security_install_monitor_dialog_title_risk = 0x7f070227;


	    public final static int security_result_tag_all_safe = 0x7f070228;


	    public final static int security_result_tag_cpu = 0x7f070229;


	    public final static int security_rom_virus_dialog_btn = 0x7f07022a;


	    public final static int security_rom_virus_dialog_content_tip = 0x7f07022b;


	    public final static int security_rom_virus_dialog_content_title = 0x7f07022c;


	    public final static int security_rom_virus_dialog_tip = 0x7f07022d;


	    public final static int security_rom_virus_dialog_tip2 = 0x7f07022e;


	    public final static int security_rom_virus_dialog_title = 0x7f07022f;


	    public final static int security_rom_virus_op_txt = 0x7f070230;


	    public final static int security_scan_result_protect_install_monitor_detail = 0x7f070231;


	    public final static int security_scan_result_sys_app_dialog_title = 0x7f070232;


	    public final static int security_scan_result_sys_app_disable_tip = 0x7f070233;


	    public final static int security_scan_result_sys_app_disable_tips = 0x7f070234;


	    public final static int security_scan_result_sys_app_forcestop_tip = 0x7f070235;


	    public final static int security_scan_result_sys_app_tip = 0x7f070236;


	    public final static int security_scan_title = 0x7f070237;


	    public final static int security_scan_title_international = 0x7f070238;


	    public final static int security_sd_virus_op_txt = 0x7f070239;


	    public final static int security_settings_antiy_heuristic_engine_desc_txt = 0x7f07023a;


	    public final static int security_timewall_heuristic_scanning_txt_above_percent80 = 0x7f07023b;


	    public final static int security_timewall_scanning_txt_above_percent80 = 0x7f07023c;


	    public final static int security_timewall_scanning_txt_below_percent80 = 0x7f07023d;


	    public final static int security_timewall_status_danger_title = 0x7f07023e;


	    public final static int security_virus_op_txt = 0x7f07023f;


	    public final static int settings_antiy_heuristic_engine = 0x7f070240;


	    public final static int settings_antiy_heuristic_level = 0x7f070241;


	    public final static int settings_antiy_heuristic_level_normal = 0x7f070242;


	    public final static int settings_antiy_heuristic_level_strong = 0x7f070243;


	    public final static int settings_antiy_lib_version = 0x7f070244;


	    public final static int settings_antiy_virus_update = 0x7f070245;


	    public final static int settings_antiy_viruts_updating = 0x7f070246;


	    public final static int settings_cache_reminder_3days = 0x7f070247;


	    public final static int settings_general = 0x7f070248;


	    public final static int settings_general_about = 0x7f070249;


	    public final static int settings_general_policy = 0x7f07024a;


	    public final static int settings_junk_scan_memory = 0x7f07024b;


	    public final static int settings_junk_scan_useless_apk = 0x7f07024c;


	    public final static int settings_language_zh_cn = 0x7f07024d;


	    public final static int settings_mem_pecentage_value = 0x7f07024e;


	    public final static int settings_memory_used = 0x7f07024f;


	    public final static int settings_notif_title = 0x7f070250;


	    public final static int settings_notification_title = 0x7f070251;


	    public final static int settings_privacy = 0x7f070252;


	    public final static int settings_privacy_url = 0x7f070253;


	    public final static int settings_rate = 0x7f070254;


	    public final static int settings_security_install_monitor_switch = 0x7f070255;


	    public final static int settings_security_no_trustapp = 0x7f070256;


	    public final static int settings_security_title = 0x7f070257;


	    public final static int settings_security_trustapp_list = 0x7f070258;


	    public final static int settings_task_freqstart_reminder = 0x7f070259;


	    public final static int settings_task_freqstart_reminder_desc = 0x7f07025a;


	    public final static int settings_task_junk_reminder_title = 0x7f07025b;


	    public final static int settings_task_junk_reminder_title_desc = 0x7f07025c;


	    public final static int settings_task_junk_title = 0x7f07025d;


	    public final static int settings_task_reminder_title = 0x7f07025e;


	    public final static int settings_task_reminder_title_desc = 0x7f07025f;


	    public final static int settings_task_title = 0x7f070260;


	    public final static int settings_title = 0x7f070261;


	    public final static int settings_whitelist_remove_list = 0x7f070262;


	    public final static int settings_whitelist_task = 0x7f070263;


	    public final static int settings_whitelists = 0x7f070264;


	    public final static int splash_policy = 0x7f070265;


	    public final static int splash_private_policy = 0x7f070266;


	    public final static int splash_slogan = 0x7f070267;


	    public final static int splash_user_policy = 0x7f070268;


	    public final static int splash_with = 0x7f070269;


	    /**
	     * Belongs to the first run at 0x006a, while the fields around it hold 0x0269 and 0x026a. Its
	     * value and stop_float_disable_default_title at 0x7f07026a differ only in one hex digit
	     * (0x006a vs 0x026a). Mistyping that digit swaps one string for the other without any error.
	     */
	    public final static int status_bar_notification_info_overflow = 0x7f07006a;


	    public final static int stop_float_disable_default_title = 0x7f07026a;


	    public final static int stop_float_disable_title = 0x7f07026b;


	    public final static int stop_float_enable_default_title = 0x7f07026c;


	    public final static int stop_float_enable_title = 0x7f07026d;


	    public final static int stop_float_update_default_title = 0x7f07026e;


	    public final static int sys_cache_on_sdcard_item_name = 0x7f07006b;


	    public final static int today = 0x7f07026f;


	    public final static int unknown_app_install_date = 0x7f070270;


	    public final static int update_progress_title = 0x7f070271;


	    public final static int vs_dialog_antiy_effect = 0x7f070272;


	    public final static int vs_dialog_antiy_title = 0x7f070273;


	    public final static int vs_dialog_effect = 0x7f070274;


	    public final static int vs_dialog_title = 0x7f070275;


	    public final static int vs_pm_recommend_content = 0x7f070276;


	    /**
	     * Holds 0x006c, the top of the first run. Index 0x006d above it already belongs to
	     * ab_disable_step1, so this run has no free slot directly above.
	     */
	    public final static int vungle_ad_name = 0x7f07006c;


	    /**
	     * Holds the highest value, 0x7f070277. Its entry 0x0277 is 631, the last of 632 indices
	     * counted from 0.
	     */
	    public final static int yesterday = 0x7f070277;
	}

	/**
	 * Type byte 0x0B: entry 0 is 2131427328, which is 0x7F0B0000. Entry indexes do not follow the
	 * order of the names in this file. The TextAppearance_Compat and Widget_Compat styles hold entries
	 * 0 to 9, and the remaining styles start at 10.
	 */
	public static final class style {
	    /**
	     * AliDialog is entry 10 (0x7F0B000A). The ten lower entries belong to the Compat styles
	     * declared further down.
	     */
	    public static final int AliDialog = 2131427338;
	    public static final int AppStandby_NoAnim = 2131427339;
	    public static final int CommonActivity = 2131427340;
	    public static final int CpuToastAnim = 2131427341;
	    public static final int Dialog_Activity = 2131427342;
	    public static final int Dialog_transparent1 = 2131427343;
	    public static final int DialogWindowTitle = 2131427344;
	    public static final int FirewallSettingsStyle = 2131427345;
	    public static final int FirewallSettingsStyle_Holo = 2131427346;
	    public static final int FullScreenActStyle = 2131427347;
	    public static final int GameBox_Transparent = 2131427348;
	    public static final int GuideTransparent = 2131427349;
	    public static final int InstallMonitorStyle = 2131427350;
	    public static final int MainActivity = 2131427351;
	    public static final int MainStyle = 2131427352;
	    public static final int OpenAccToastAnim = 2131427353;
	    public static final int OpenAccToastAnim_Top = 2131427354;
	    public static final int SplashActivity = 2131427355;
	    /**
	     * Sorting by name puts this style among the Compat styles, but its ID is entry 30. The lines
	     * near it therefore jump between 30, 0 and 28, so neighbouring lines cannot be used to infer
	     * an ID.
	     */
	    public static final int TextAppearanceDialogWindowTitle = 2131427358;
	    public static final int TextAppearance_Compat_Notification = 2131427328;
	    public static final int TextAppearance_Compat_Notification_Info = 2131427329;
	    public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;
	    /**
	     * Line2 and Line2_Media are entries 28 and 29. They are not next to the other Compat entries,
	     * which are 0 to 9.
	     */
	    public static final int TextAppearance_Compat_Notification_Line2 = 2131427356;
	    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427357;
	    public static final int TextAppearance_Compat_Notification_Media = 2131427331;
	    public static final int TextAppearance_Compat_Notification_Time = 2131427332;
	    public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;
	    public static final int TextAppearance_Compat_Notification_Title = 2131427334;
	    public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;
	    public static final int Theme_Transparent = 2131427359;
	    public static final int TitleBarStyle = 2131427360;
	    public static final int Transparent = 2131427361;
	    public static final int Transparent_Activity = 2131427362;
	    public static final int Transparent_Activity_SmartBar = 2131427363;
	    public static final int Transparent_Fullscreen = 2131427364;
	    /**
	     * The two Widget_Compat styles are entries 8 and 9, the last of the low block, just before
	     * AliDialog at 10.
	     */
	    public static final int Widget_Compat_NotificationActionContainer = 2131427336;
	    public static final int Widget_Compat_NotificationActionText = 2131427337;
	    public static final int android_ListSeparator = 2131427365;
	    public static final int dialog = 2131427366;
	    public static final int dialogProgressCircle = 2131427367;
	    public static final int guide = 2131427368;
	    public static final int img_virus_stamp = 2131427369;
	    public static final int lockerNotification = 2131427370;
	    public static final int menu_item_split = 2131427371;
	    public static final int menu_item_style = 2131427372;
	    public static final int menushow = 2131427373;
	    public static final int my_checkbox_style = 2131427374;
	    public static final int mylistSeparator = 2131427375;
	    public static final int settings_new_item_content_tv = 2131427376;
	    public static final int settings_new_item_main_container_item = 2131427377;
	    public static final int settings_new_item_title_tv = 2131427378;
	    public static final int settings_option_radiobtn = 2131427379;
	    public static final int textDialogMessageContent = 2131427380;
	    public static final int textLarge = 2131427381;
	    public static final int textSmall = 2131427382;

	    public style() {
	    }
	}

	/**
	 * Each int[] lists attribute resource IDs of type 0x01 (2130771968 is 0x7F010000), in the order
	 * obtainStyledAttributes returns them. Each Name_attr int is an index into that array, not a
	 * resource ID. For example, AnySlidingView_viewAlpha = 9 selects AnySlidingView[9] = 2130771977.
	 * Indexes and array order have to change together.
	 */
	public static final class styleable {
	    /**
	     * Index constants are listed alphabetically, not by index: closeOnTapEnabled is 3 while
	     * contentView is 0.
	     */
	    public static final int AnySlidingView_closeOnTapEnabled = 3;
	    public static final int AnySlidingView_contentView = 0;
	    public static final int AnySlidingView_edgeDrawable = 2;
	    public static final int AnySlidingView_edgeWidth = 1;
	    public static final int AnySlidingView_maskDim = 8;
	    public static final int AnySlidingView_maskMode = 7;
	    public static final int AnySlidingView_offsetWidth = 5;
	    public static final int AnySlidingView_openOnTapEnabled = 4;
	    public static final int AnySlidingView_stickMode = 6;
	    public static final int AnySlidingView_viewAlpha = 9;
	    /**
	     * The ten IDs run consecutively from 0x7F010000 to 0x7F010009. Indexes 0 to 9 cover them all,
	     * so any index of 10 or more would read past the TypedArray.
	     */
	    public static final int[] AnySlidingView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
	    public static final int ColorPointMoveLoadingView_common_radius = 0;
	    public static final int ColorPointMoveLoadingView_distance = 1;
	    public static final int ColorPointMoveLoadingView_interval = 2;
	    public static final int ColorPointMoveLoadingView_speed = 3;
	    public static final int[] ColorPointMoveLoadingView = new int[]{2130771978, 2130771979, 2130771980, 2130771981};
	    /**
	     * FontFamilyFont is declared before FontFamily, but its attribute IDs (2130771988 to
	     * 2130771990) come after FontFamily's (2130771982 to 2130771987). Array contents are ordered
	     * by attribute ID, not by declaration order.
	     */
	    public static final int FontFamilyFont_font = 1;
	    public static final int FontFamilyFont_fontStyle = 0;
	    public static final int FontFamilyFont_fontWeight = 2;
	    /**
	     * fontStyle is index 0, so it maps to 2130771988; font is index 1 and maps to 2130771989.
	     */
	    public static final int[] FontFamilyFont = new int[]{2130771988, 2130771989, 2130771990};
	    public static final int FontFamily_fontProviderAuthority = 0;
	    public static final int FontFamily_fontProviderCerts = 3;
	    public static final int FontFamily_fontProviderFetchStrategy = 4;
	    public static final int FontFamily_fontProviderFetchTimeout = 5;
	    public static final int FontFamily_fontProviderPackage = 1;
	    public static final int FontFamily_fontProviderQuery = 2;
	    public static final int[] FontFamily = new int[]{2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
	    public static final int MainBtnRelativeLayout_weight = 0;
	    /**
	     * A single-attribute styleable still uses an array. Index 0 is the only valid index.
	     */
	    public static final int[] MainBtnRelativeLayout = new int[]{2130771991};
	    public static final int MainTabButton_icon = 1;
	    public static final int MainTabButton_titleText = 0;
	    public static final int[] MainTabButton = new int[]{2130771992, 2130771993};
	    public static final int PagerSlidingTabStrip_dividerColor = 2;
	    public static final int PagerSlidingTabStrip_dividerPadding = 5;
	    public static final int PagerSlidingTabStrip_indicatorColor = 0;
	    public static final int PagerSlidingTabStrip_indicatorHeight = 3;
	    public static final int PagerSlidingTabStrip_scrollOffset = 7;
	    public static final int PagerSlidingTabStrip_shouldExpand = 9;
	    public static final int PagerSlidingTabStrip_tabBackground = 8;
	    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
	    public static final int PagerSlidingTabStrip_textAllCaps = 10;
	    public static final int PagerSlidingTabStrip_underlineColor = 1;
	    public static final int PagerSlidingTabStrip_underlineHeight = 4;
	    public static final int PagerSlidingTabStrip_underlineLongPercentage = 11;
	    /**
	     * Twelve attributes, indexes 0 to 11. underlineLongPercentage = 11 is the last slot,
	     * 2130772005.
	     */
	    public static final int[] PagerSlidingTabStrip = new int[]{2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005};
	    public static final int PercentSurfaceView_bottom_fakeBoldText = 1;
	    public static final int PercentSurfaceView_bottom_text = 2;
	    public static final int PercentSurfaceView_bottom_textColor = 0;
	    public static final int[] PercentSurfaceView = new int[]{2130772006, 2130772007, 2130772008};
	    public static final int com_facebook_like_view_auxiliary_view_position = 4;
	    public static final int com_facebook_like_view_foreground_color = 0;
	    public static final int com_facebook_like_view_horizontal_alignment = 5;
	    public static final int com_facebook_like_view_object_id = 1;
	    public static final int com_facebook_like_view_object_type = 2;
	    public static final int com_facebook_like_view_style = 3;
	    /**
	     * The com_facebook_* groups keep the lowercase names of their attributes. Callers refer to
	     * them by exactly these names.
	     */
	    public static final int[] com_facebook_like_view = new int[]{2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
	    public static final int com_facebook_login_view_confirm_logout = 0;
	    public static final int com_facebook_login_view_login_text = 1;
	    public static final int com_facebook_login_view_logout_text = 2;
	    public static final int[] com_facebook_login_view = new int[]{2130772015, 2130772016, 2130772017};
	    public static final int com_facebook_profile_picture_view_is_cropped = 1;
	    public static final int com_facebook_profile_picture_view_preset_size = 0;
	    public static final int[] com_facebook_profile_picture_view = new int[]{2130772018, 2130772019};
	    public static final int loadType_load = 0;
	    /**
	     * loadType_load = 0 is an index into this one-element array, not an attribute ID.
	     */
	    public static final int[] loadType = new int[]{2130772020};
	    public static final int viewgroupForeground_bottomForeground = 1;
	    public static final int viewgroupForeground_topForeground = 0;
	    public static final int viewgroupForeground_topHightLightForeground = 2;
	    /**
	     * The last attribute ID in this table is 2130772023, which is 0x7F010037, entry 55. The
	     * attribute entries 0 to 55 are spread across these arrays with no overlap.
	     */
	    public static final int[] viewgroupForeground = new int[]{2130772021, 2130772022, 2130772023};

	    public styleable() {
	    }
	}

	public static final class xml {
	    /**
	     * Type byte 0x05: 2131034112 is 0x7F050000. These XML resources are read through getXml as
	     * parsed XML, not as raw bytes.
	     */
	    public static final int act_type = 2131034112;
	    public static final int boost_acc_kill_config = 2131034113;
	    public static final int google_analytic_config = 2131034114;
	    /**
	     * network_security_config is the name usually given to the resource the manifest points to for
	     * network security settings. If the manifest refers to it, renaming it breaks that reference.
	     */
	    public static final int network_security_config = 2131034115;

	    public xml() {
	    }
	}
}
