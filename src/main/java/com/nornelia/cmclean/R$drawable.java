package com.nornelia.cmclean;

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
public final class R$drawable {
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
